/*
 * Restarts the nearby location flow on a swipe refresh by requesting a new position, which then
 * reloads the list.
 */
package de.talnolor.ui.details;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final NearbyLocationsFragment fragment;

    RefreshListener(NearbyLocationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestPosition();
    }
}
