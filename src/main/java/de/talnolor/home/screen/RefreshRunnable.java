/*
 * Refreshes the module data, then schedules itself again for the next full minute through
 * scheduleMinuteRefresh.
 */
package de.talnolor.home.screen;

class RefreshRunnable implements Runnable {
    RefreshRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    final HomeFragment fragment;

    @Override
    public void run() {
        fragment.adapter.refreshData();
        fragment.scheduleMinuteRefresh();
    }
}
