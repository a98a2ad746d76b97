/*
 * Receives positioning results for NearbyLocationsFragment: a found position is copied into a new
 * GeoLocation with only latitude and longitude, stored on the fragment and used to start the
 * background load, while errors are handed to LocationErrorRunnable on the main thread. Timeouts
 * are ignored.
 */
package de.talnolor.ui.details;

import de.talnolor.data.GeoLocation;
import de.talnolor.positioning.LocationListener;
import de.talnolor.positioning.LocationError;
import de.talnolor.positioning.LocationResult;
import de.talnolor.utils.AppInfo;

class NearbyPositionListener implements LocationListener {

    final NearbyLocationsFragment fragment;

    NearbyPositionListener(NearbyLocationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onTimeout() {}

    @Override
    public void onError(LocationError error) {
        AppInfo.runOnMainThread(new LocationErrorRunnable(this, error));
    }

    @Override
    public void onLocationFound(LocationResult location) {
        GeoLocation loc = new GeoLocation();
        loc.setLatitude(location.getLatitude());
        loc.setLongitude(location.getLongitude());

        fragment.location = loc;
        // loadNearbyLocations starts the background load of locations around this position.
        fragment.loadNearbyLocations();
    }
}
