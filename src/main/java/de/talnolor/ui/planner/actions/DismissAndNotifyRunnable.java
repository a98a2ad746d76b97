package de.talnolor.ui.planner.actions;

/**
 * Runnable that dismisses the progress dialog and updates the connection view
 */
class DismissAndNotifyRunnable implements Runnable {
    final ProgressTaskListener listener;

    DismissAndNotifyRunnable(ProgressTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The view is refreshed only after the dialog has been closed.
        listener.progressDialog.dismiss();
        listener.connectionView.updateConnection();
    }
}
