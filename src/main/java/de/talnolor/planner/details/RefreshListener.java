/*
 * Handles pull-to-refresh on the details screen by asking the controller to reload the connection
 * the details view model currently holds, which may still be null.
 */
package de.talnolor.planner.details;

import android.support.v4.widget.SwipeRefreshLayout;


class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ConnectionDetailsFragment owner;

    RefreshListener(ConnectionDetailsFragment connectionDetailsFragment) {
        owner = connectionDetailsFragment;
    }

    @Override
    public void onRefresh() {
        owner.navigator.refreshConnection(owner.planner
                .getDetailsViewModel().getConnection().getValue());
    }

}
