/*
 * Timer task that asks its fragment for an online refresh once at least period milliseconds have
 * passed since the fragment's last finished load; a period of zero or less turns it off.
 */
package de.talnolor.location.stationtable;

import de.talnolor.utils.Clock;

import java.util.TimerTask;

class AutoRefreshTask extends TimerTask {
    final StationTableFragment fragment;
    final long period;

    AutoRefreshTask(StationTableFragment fragment, long period) {
        this.fragment = fragment;
        this.period = period;
    }

    @Override
    public synchronized void run() {
        if (period > 0 && fragment.lastRefreshTime + period <= Clock.getInstance().getTimeMillis()) {
            fragment.requestOnlineRefresh();
        }
    }
}
