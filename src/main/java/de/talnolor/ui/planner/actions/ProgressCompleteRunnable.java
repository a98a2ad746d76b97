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

        // A new subscription can make the push interval button show.
        listener.planner.updateIntervalViews();
    }
}
