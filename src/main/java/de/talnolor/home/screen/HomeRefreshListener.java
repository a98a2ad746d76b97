/*
 * Refreshes the home screen on a swipe-down gesture by restarting location updates, then ends the
 * spinner at once.
 */
package de.talnolor.home.screen;

import android.support.v4.widget.SwipeRefreshLayout;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HomeFragment home;

    HomeRefreshListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onRefresh() {
        home.startLocationUpdates();
        // The spinner is stopped straight away rather than when a location arrives; the null check
        // covers a home fragment whose swipe layout was never set.
        if (home.swipeRefresh != null) {
            home.swipeRefresh.setRefreshing(false);
        }
    }
}
