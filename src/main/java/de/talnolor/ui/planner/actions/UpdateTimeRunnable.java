/*
 * Posted to the main thread by RefreshTimerTask, it sets the matrix view's current time to a new
 * Calendar for now and skips the update while there is no matrix view.
 */
package de.talnolor.ui.planner.actions;

import java.util.Calendar;

/**
 * Runnable that updates the current time on the matrix view
 */
class UpdateTimeRunnable implements Runnable {
    final RefreshTimerTask timerTask;

    UpdateTimeRunnable(RefreshTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        if (timerTask.planner.matrixView != null) {
            Calendar currentTime = Calendar.getInstance();
            timerTask.planner.matrixView.setCurrentTime(currentTime);
        }
    }
}
