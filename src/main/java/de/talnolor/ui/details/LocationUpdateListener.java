/*
 * Handles each sensor value of the direction listening: updates the adapter's current location and
 * adds the fragment's GPS request to the location service again.
 */
package de.talnolor.ui.details;

import android.support.annotation.Nullable;

import de.talnolor.positioning.LocationResult;
import de.talnolor.positioning.LocationValueListener;
import de.talnolor.positioning.RequestLoader;

class LocationUpdateListener implements LocationValueListener {

    final LocationSearchFragment fragment;
    final RequestLoader locationService;

    LocationUpdateListener(LocationSearchFragment fragment, RequestLoader locationService) {
        this.fragment = fragment;
        this.locationService = locationService;
    }

    @Override
    public void set(@Nullable LocationResult value) {
        // A null value leaves the adapter's location as it was, but the request below is still
        // added.
        if (value != null)
            fragment.adapter.setCurrentLocation(value.getGeoPoint());
        // headingListener is read when the value arrives, so it is the request that
        // startDirectionListening stored last.
        locationService.addRequest(fragment.headingListener);


    }
}
