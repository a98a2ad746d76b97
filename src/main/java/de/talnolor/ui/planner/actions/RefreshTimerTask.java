package de.talnolor.ui.planner.actions;

import java.util.TimerTask;

/**
 * Timer task that posts an update of the matrix view's current time to the main thread
 */
class RefreshTimerTask extends TimerTask {
    final ConnectionOverviewScreen planner;

    RefreshTimerTask(ConnectionOverviewScreen planner) {
        this.planner = planner;
    }

    @Override
    public void run() {
        // Runs on the timer thread, so the view update is posted to the main thread.
        planner.postToMainThread(new UpdateTimeRunnable(this));
    }
}
