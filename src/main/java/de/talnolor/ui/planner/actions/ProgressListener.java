/*
 * Sync callback for pausing or resuming a subscription that hands each event to the overview's
 * main thread. Start shows the progress dialog with a pause or resume text, error dismisses it and
 * toasts the message, and finish dismisses it and stores the pause state.
 */
package de.talnolor.ui.planner.actions;

import android.app.ProgressDialog;

import de.talnolor.notification.push.SyncCallback;

class ProgressListener implements SyncCallback {
    /**
     * True for pausing and false for resuming; it picks both the dialog text and the state saved
     * at the end.
     */
    final boolean pauseMode;
    final ConnectionOverviewScreen outer;
    final ProgressDialog dialog;

    ProgressListener(ConnectionOverviewScreen screen, ProgressDialog dialog, boolean pauseMode) {
        outer = screen;
        this.dialog = dialog;
        this.pauseMode = pauseMode;
    }

    @Override
    public void onStart() {
        outer.postToMainThread(new ShowPauseMessageRunnable(this));
    }

    @Override
    public void onError(String errorMessage) {
        outer.postToMainThread(new ShowMessageRunnable(this, errorMessage));
    }

    @Override
    public void onFinish() {
        outer.postToMainThread(new FinishRunnable(this));
    }
}
