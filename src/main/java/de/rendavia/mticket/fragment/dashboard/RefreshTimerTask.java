/*
 * Timer callback that moves the dashboard refresh onto the UI thread through RefreshRunnable;
 * without an activity it returns early, and no next refresh is scheduled from that run.
 */
package de.rendavia.mticket.fragment.dashboard;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    final DashboardFragment fragment;

    RefreshTimerTask(final DashboardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if(
                this.fragment.getActivity() == null
        )
            return;
        this.fragment.getActivity().runOnUiThread(new RefreshRunnable(this));
    }
}
