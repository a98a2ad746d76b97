/*
 * When a connection group is picked in the overview, this applies the group to the screen and then
 * records a tracking event.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.adapter.ConnectionGroupListener;

class ClusterClickListener implements ConnectionGroupListener {
    final ConnectionOverviewScreen outer;

    ClusterClickListener(ConnectionOverviewScreen screen) {
        outer = screen;
    }

    @Override
    public void onClusterSelected(ConnectionGroupConfiguration config) {
        outer.applyGroup(config);
        // The tracking type is the group id lowercased with underscores turned into hyphens, e.g.
        // an id SHORT_TRIP is sent as short-trip.
        TrackingManager.trackEvent("tripplanner-overview-cluster-pressed", new TrackingProperty("type", config.getId().toLowerCase().replaceAll("_", "-")));
    }
}
