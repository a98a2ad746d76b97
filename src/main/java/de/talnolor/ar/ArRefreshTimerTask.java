package de.talnolor.ar;

import java.util.TimerTask;

/**
 * Refreshes the AR items on the UI thread at each tick of the refresh timer.
 */
class ArRefreshTimerTask extends TimerTask {
    final ARActivity activity;

    ArRefreshTimerTask(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(activity::refreshInfo);
    }
}
