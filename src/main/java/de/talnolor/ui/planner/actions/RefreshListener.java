/*
 * A swipe-to-refresh gesture asks the connection details fragment to request an update.
 */
package de.talnolor.ui.planner.actions;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ConnectionDetailsFragment outer;

    RefreshListener(ConnectionDetailsFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onRefresh() {
        outer.requestUpdate();
    }

}
