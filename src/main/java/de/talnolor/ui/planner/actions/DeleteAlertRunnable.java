/*
 * Puts the delete-connection alert text, read through the holder fragment's context, into the
 * holder's dialog, then shows the dialog.
 */
package de.talnolor.ui.planner.actions;

import es.treenovum.desktop_app.ui.R;

class DeleteAlertRunnable implements Runnable {
    final DialogHolder owner;

    DeleteAlertRunnable(DialogHolder dialogHolder) {
        owner = dialogHolder;
    }

    @Override
    public void run() {
        owner.dialog.setMessage(owner.fragment.getContext().getString(R.string.haf_pushdialog_delete_connection_alert));
        owner.dialog.show();
    }
}
