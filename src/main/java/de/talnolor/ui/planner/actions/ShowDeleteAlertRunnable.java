/*
 * Run from ProgressTaskListener.onStart: it sets the delete-alert message on the shared progress
 * dialog and then shows it, and the error and finish runnables dismiss it.
 */
package de.talnolor.ui.planner.actions;

import es.treenovum.desktop_app.ui.R;

/**
 * Runnable that shows the delete alert message
 */
class ShowDeleteAlertRunnable implements Runnable {
    final ProgressTaskListener listener;

    ShowDeleteAlertRunnable(ProgressTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.progressDialog.setMessage(listener.planner.getContext().getString(R.string.haf_pushdialog_delete_connection_alert));
        listener.progressDialog.show();
    }
}
