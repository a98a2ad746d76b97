/*
 * Run from ConnectionProgressListener.onStart: it sets the set-alert message on the shared
 * progress dialog and then shows it, and the error and finish runnables dismiss it.
 */
package de.talnolor.ui.planner.actions;

import es.treenovum.desktop_app.ui.R;

/**
 * Runnable that shows the "set alert" message
 */
class ShowSetAlertRunnable implements Runnable {
    final ConnectionProgressListener listener;

    ShowSetAlertRunnable(ConnectionProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.progressDialog.setMessage(listener.planner.getContext().getString(R.string.haf_pushdialog_set_connection_alert));
        listener.progressDialog.show();
    }
}
