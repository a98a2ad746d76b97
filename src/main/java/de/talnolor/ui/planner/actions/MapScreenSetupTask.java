/*
 * A runnable bound to one request screen and one map screen; it reads start and target from the
 * screen's current request and adds each one that is present to the map.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.data.GeoLocation;
import de.talnolor.maps.screen.BasicMapScreen;

/**
 * Shows the request's start and target on the attached map once it is ready.
 */
class MapScreenSetupTask implements Runnable {
    final ConnectionRequestScreen fragment;
    final BasicMapScreen mapScreen;

    MapScreenSetupTask(ConnectionRequestScreen fragment, BasicMapScreen mapScreen) {
        this.fragment = fragment;
        this.mapScreen = mapScreen;
    }

    @Override
    public void run() {
        // Without a request there is nothing to show.
        if (fragment.connection == null) {
            return;
        }
        GeoLocation start = fragment.connection.getStart();
        GeoLocation target = fragment.connection.getTarget();
        if (start != null) {
            // The second argument is true for whichever location is added last. With both present,
            // start gets false and target gets true; with only a start, start gets true.
            mapScreen.addLocation(start, target == null);
        }
        if (target != null) {
            mapScreen.addLocation(target, true);
        }
    }
}
