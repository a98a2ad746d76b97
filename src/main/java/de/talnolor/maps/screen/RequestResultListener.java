/*
 * Handles address-pick results for the map screen and hands them to a new LocationCallback. Only
 * results with request id 290882 and a non-null place are handled; all others are ignored.
 */
package de.talnolor.maps.screen;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.positioning.RequestManager;
import de.talnolor.utils.CurrentLocationProvider;

class RequestResultListener implements AddressPickListener {

    final BasicMapScreen screen;

    RequestResultListener(BasicMapScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onLocationPicked(GeoLocation place, int reqId) {
        if (reqId == 290882 && place != null) {
            final GeoPoint nearest = place.getGeoPoint();
            LocationCallback callback = new LocationCallback(screen, place);
            // 98: the current position has to be determined first
            if (place.getType() == CurrentLocationProvider.TYPE_CURRENT_POSITION) {
                // The callback gets the fix through set(), and there the place's coordinates are
                // overwritten before geocoding.
                RequestManager.getInstance(screen.host.getContext()).requestPosition(callback);

            } else {
                // Any other place skips positioning and goes straight to the UI update with its
                // own point.
                callback.postUpdate(nearest);
            }
        }
    }
}
