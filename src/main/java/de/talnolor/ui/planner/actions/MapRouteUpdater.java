/*
 * Redraws a connection's route on a map, keeping at most one route overlay per details fragment.
 * The overlay stored on the fragment is removed first, then a new one is created, stored back and
 * added.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.data.Itinerary;
import de.talnolor.maps.screen.BasicMapScreen;

class MapRouteUpdater implements Runnable {
    final ConnectionDetailsFragment owner;
    final BasicMapScreen screen;
    final Itinerary connection;

    MapRouteUpdater(ConnectionDetailsFragment detailsFragment, BasicMapScreen map, Itinerary conn) {
        owner = detailsFragment;
        screen = map;
        connection = conn;
    }

    @Override
    public void run() {
        if (owner.routeOverlay != null) {
            screen.removeOverlay(owner.routeOverlay);
        }
        owner.routeOverlay = screen.createRouteOverlay(connection);
        screen.addOverlay(owner.routeOverlay, true);
    }
}
