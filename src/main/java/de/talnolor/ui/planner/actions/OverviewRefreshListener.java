/*
 * Forwards each swipe-refresh gesture on the overview list to the planner's refresh; it keeps no
 * state of its own.
 */
package de.talnolor.ui.planner.actions;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

/**
 * A pull-to-refresh gesture triggers a full planner refresh.
 */
class OverviewRefreshListener implements OnRefreshListener {
    final ConnectionOverviewScreen planner;

    OverviewRefreshListener(ConnectionOverviewScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onRefresh() {
        this.planner.refresh();
    }
}
