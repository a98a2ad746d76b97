/*
 * Receives the position requested for a map tap and decides how the tap is reported. A tap on the
 * my-location marker is resolved through the owner's location resolver; any other tap becomes a
 * plain click.
 */
package de.talnolor.maps.component.google;

import android.support.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import de.talnolor.data.GeoPoint;
import de.talnolor.positioning.PositionListener;
import de.talnolor.positioning.LocationResult;

/**
 * Location requester callback that handles the click event on the map.
 */
class LocationTapCallback implements PositionListener {

    final LatLng latLng;
    final GoogleTouchListener touchListener;

    LocationTapCallback(GoogleTouchListener listener, LatLng latLng) {
        touchListener = listener;
        this.latLng = latLng;
    }

    @Override
    public void set(@Nullable LocationResult result) {
        com.google.android.gms.maps.GoogleMap googleMap = touchListener.owner.getGoogleMap();
        // A null result, a missing map or listener, or a tap too far away all fall back to a plain
        // click; isNearMarker rejects a null result before getGeoPoint runs.
        if (touchListener.owner.eventListener != null && googleMap != null && touchListener.isNearMarker(latLng, result)) {
            GeoPoint location = result.getGeoPoint();
            touchListener.owner.locationResolver.lookupAsync(location, 98, new MarkerTapCallback(this, touchListener.owner.eventListener));
        } else {
            touchListener.notifyClick(latLng);
        }
    }

}
