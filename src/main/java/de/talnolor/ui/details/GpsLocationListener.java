/*
 * Receives the result of a GPS location request and gives its point to the suggestion adapter as
 * the current location.
 */
package de.talnolor.ui.details;

import de.talnolor.positioning.LocationCallback;
import de.talnolor.positioning.LocationError;
import de.talnolor.positioning.LocationResult;

class GpsLocationListener implements LocationCallback {

    final LocationSearchFragment fragment;

    GpsLocationListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocation(LocationResult result) {
        // A fix ends the sensor request that startDirectionListening set; the field is null if
        // that never ran.
        if (fragment.sensorRequest != null)
            fragment.sensorRequest.cancel();

        fragment.adapter.setCurrentLocation(result.getGeoPoint());
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onError(LocationError cause) {
    }
}
