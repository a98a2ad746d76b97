package de.talnolor.ui.planner.actions;

/**
 * Runnable that dismisses the progress dialog
 */
class ProgressCompleteRunnable implements Runnable {
    final ConnectionProgressListener listener;

    ProgressCompleteRunnable(ConnectionProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.progressDialog.dismiss();
        listener.connectionView.updateConnection();

        // Alerts visibility is switched on only when the session cache is unavailable; otherwise
        // it is left as is.
        if (!listener.planner.sessionCache.isAvailable()) {
            listener.planner.updateAlertsVisibility(true);
        }
    }
}
