package de.talnolor.maps.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * Schedules refreshes of a visible map flyout at a fixed interval.
 */
class AutoRefreshTask implements Runnable {

    final FlyoutController flyout;

    /**
     * Runs the refresh on the main thread.
     */
    private Handler handler;

    AutoRefreshTask(FlyoutController controller) {
        flyout = controller;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void run() {
        // stops the refresh if the flyout is not visible or there is no flyout
        if (isFlyoutVisible() && flyout.currentFlyout != null) {
            // A refresh is done through onDestroy on the current flyout, then the next one is set
            // for a minute later.
            flyout.currentFlyout.onDestroy();
            scheduleAutoRefresh();
        } else {
            // Ends the repeating chain once the flyout is hidden or gone.
            handler.removeCallbacks(this);
        }
    }

    /**
     * Starts a new refresh timer to run after one minute.
     */
    void scheduleAutoRefresh() {
        scheduleRefreshAfter(60000);
    }

    /**
     * Starts a refresh timer to run immediately
     */
    void refreshNow() {
        scheduleRefreshAfter(0);
    }

    /**
     * Stops a pending refresh timer
     */
    void cancel() {
        handler.removeCallbacks(this);
    }

    private void scheduleRefreshAfter(long timeoutMs) {
        // Posts only while visible and animating. Otherwise pending runs are removed, so
        // refreshNow also cancels.
        if (isFlyoutVisible() && flyout.animating) {
            handler.removeCallbacks(this);
            handler.postDelayed(this, timeoutMs);
        } else {
            handler.removeCallbacks(this);
        }
    }

    boolean isFlyoutVisible() {
        return flyout.getState() == FlyoutState.EXPANDED || flyout.getState() == FlyoutState.OPENED;
    }
}
