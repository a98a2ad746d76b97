/*
 * Applies list visibility changes reported by an adapter to two views. The header is toggled
 * directly, while the recycler view is shown or hidden through ViewUtils with the flag true passed
 * to both calls.
 */
package de.talnolor.ui.planner.actions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.talnolor.ui.adapter.VisibilityListener;
import de.talnolor.utils.ViewUtils;

/**
 * Listener that shows or hides the header view and the recycler view when the list visibility changes.
 */
class ListVisibilityListener implements VisibilityListener {
    final ConnectionOverviewScreen planner;
    final View headerView;
    final RecyclerView recyclerView;

    ListVisibilityListener(ConnectionOverviewScreen planner, View headerView, RecyclerView recyclerView) {
        this.planner = planner;
        this.headerView = headerView;
        this.recyclerView = recyclerView;
    }

    @Override
    public void updateListVisibility(boolean visible) {
        // The header follows the flag in both branches, so header and list end up in the same
        // visibility state.
        ViewUtils.setVisible(headerView, visible);
        if (visible) {
            ViewUtils.showView(recyclerView, true);
        } else {
            ViewUtils.hideView(recyclerView, true);
        }
    }
}
