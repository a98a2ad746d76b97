/*
 * Loads earlier or later connections when a scroll button of the overview is tapped.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.data.request.connection.SearchType;
import de.talnolor.tracking.TrackingManager;

class ScrollConnectionsClickListener implements View.OnClickListener {
    final ConnectionOverviewScreen planner;
    /**
     * true means the button loads later connections (SCROLL_DOWN), false earlier ones (SCROLL_UP);
     * PlannerSearchListener routes both search types to ShowLaterConnectionsTask.
     */
    boolean later;

    ScrollConnectionsClickListener(ConnectionOverviewScreen planner, boolean later) {
        this.planner = planner;
        this.later = later;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent(this.later ? "tripplanner-overview-later-pressed" : "tripplanner-overview-earlier-pressed");

        // Without a requester or a current result there is nothing to scroll from, so the
        // scroll-limit dialog is shown instead.
        if (planner.requester == null || planner.connections == null) {
            planner.showScrollLimitDialog();
        } else {
            // Loading is marked with the matching scroll type before the request starts.
            planner.setLoadingState(true, this.later ? SearchType.SCROLL_DOWN : SearchType.SCROLL_UP);

            if (this.later) {
                planner.requester.loadLater();
            } else {
                planner.requester.loadEarlier();
            }
        }
    }
}
