/*
 * Passes device position updates into the fragment's location view model and redraws the location
 * header when it exists.
 */
package de.talnolor.home.screen;

import android.support.annotation.Nullable;

import de.talnolor.positioning.PositionListener;
import de.talnolor.positioning.LocationResult;

class LocationUpdateListener implements PositionListener {

    final NearbyDeparturesFragment fragment;

    LocationUpdateListener(NearbyDeparturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void set(@Nullable LocationResult locationResult) {
        // A null result clears the current location instead of keeping the last one.
        fragment.viewModel.setCurrentLocation(locationResult == null ? null : locationResult.getGeoPoint());
        if (fragment.locationHead != null) {
            fragment.locationHead.refresh();
        }
    }
}
