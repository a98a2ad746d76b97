/*
 * Copies the planner's loading state into its views and state holders. With no content view it
 * only marks an update as pending; otherwise it clears that mark, updates the menu, the spinner,
 * the matrix, the push interval button and the paging buttons, then publishes the results and
 * loading values and updates the views without animation.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.data.request.connection.SearchType;

/**
 * Runnable that updates the UI for the loading state
 */
class LoadingStateRunnable implements Runnable {
    final ConnectionOverviewScreen planner;
    final boolean loading;
    final SearchType searchType;

    LoadingStateRunnable(ConnectionOverviewScreen planner, boolean loading, SearchType searchType) {
        this.planner = planner;
        this.loading = loading;
        this.searchType = searchType;
    }

    @Override
    public void run() {
        if (planner.contentView == null) {
            planner.pendingUpdate = true;
            return;
        }
        planner.pendingUpdate = false;
        planner.setMenuEnabled(loading);

        if (planner.refreshLayout != null) {
            // Reads planner.loading rather than the passed flag, so the spinner follows the
            // screen's own field.
            planner.refreshLayout.setRefreshing(planner.loading);
        }

        if (planner.matrixView != null) {
            planner.matrixView.setLoading(loading);
        }
        if (planner.pushIntervalButton != null) {
            // Push needs a request that supports push, is not push-excluded and is of type SEARCH;
            // the button shows only while loading as well.
            boolean pushAvailable = planner.request != null && !planner.request.isPushExcluded() && planner.request.supportsPush() && searchType == SearchType.SEARCH;
            planner.pushIntervalButton.setVisibility(loading && pushAvailable ? View.VISIBLE : View.GONE);
        }

        if (planner.earlierButton != null) {
            planner.earlierButton.setEnabled(!loading);
        }
        if (planner.laterButton != null) {
            planner.laterButton.setEnabled(!loading);
        }

        // False while loading or for a null or empty set; for example, a set of 3 connections
        // after loading gives true.
        boolean hasConnections = !loading && planner.connections != null && planner.connections.getConnectionCount() > 0;
        if (planner.nowButton != null && planner.hasSubscription()) {
            planner.nowButton.setEnabled(hasConnections);
        }

        planner.resultsState.setValue(hasConnections);
        planner.loadingState.setValue(loading);
        planner.updateViews(false);
    }
}
