/*
 * Routes swipe-to-refresh gestures to the fragment's onRefreshRequested, which chooses between
 * revealing a running auto refresh and starting a new request.
 */
package de.talnolor.location.stationtable;

import android.support.v4.widget.SwipeRefreshLayout;

class StationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final StationTableFragment fragment;

    StationRefreshListener(StationTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onRefreshRequested();
    }
}
