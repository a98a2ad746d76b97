/*
 * Turns taps and long taps on the Google map into overlay events for the owner's listener. With
 * location taps enabled, a tap first asks for the current position. LocationTapCallback then uses
 * isNearMarker to decide whether the tap hit the my-location marker or falls back to notifyClick.
 * Otherwise the tap goes straight to notifyClick.
 */
package de.talnolor.maps.component.google;

import android.graphics.Point;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.LatLng;

import de.talnolor.data.GeoPoint;
import de.talnolor.positioning.LocationResult;
import de.talnolor.maps.item.PointItem;

import es.treenovum.desktop_app.ui.R;

/**
 * Listener for taps on the google map view.
 */
class GoogleTouchListener implements com.google.android.gms.maps.GoogleMap.OnMapClickListener, com.google.android.gms.maps.GoogleMap.OnMapLongClickListener {

    final GoogleMapComponent owner;

    GoogleTouchListener(GoogleMapComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (owner.touchOptions.isLocationTapEnabled()) {
            // The callback keeps the tap position so it can still be reported as a plain click
            // later.
            owner.locationRequester.requestLocation(new LocationTapCallback(this, latLng));
        } else {
            notifyClick(latLng);
        }
    }

    public void notifyClick(LatLng latLng) {
        if (owner.eventListener != null) {
            owner.eventListener.onOverlayAdded(new PointItem(new GeoPoint(latLng.latitude, latLng.longitude)));
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        if (owner.eventListener != null) {
            // A long tap reports onOverlayRemoved directly, without any location request.
            owner.eventListener.onOverlayRemoved(new PointItem(new GeoPoint(latLng.latitude, latLng.longitude)));
        }
    }

    /**
     * Returns false for null input, a missing map, or when map.isMyLocationEnabled() is false.
     */
    final boolean isNearMarker(LatLng latLng, LocationResult result) {
        if (latLng == null || result == null || owner.getGoogleMap() == null || !owner.getGoogleMap().isMyLocationEnabled()) {
            return false;
        }
        GeoPoint resultPosition = result.getGeoPoint();
        GeoPoint tapPosition = new GeoPoint(latLng.latitude, latLng.longitude);
        // Both points go through the owner's screen projection, so the test is measured in pixels,
        // not degrees.
        Point resultPoint = owner.toScreenPoint(resultPosition, null);
        Point tapPoint = owner.toScreenPoint(tapPosition, null);
        int dx = Math.abs(resultPoint.x - tapPoint.x);
        int dy = Math.abs(resultPoint.y - tapPoint.y);
        double distance = Math.sqrt(dx * dx + dy * dy);
        // A tap counts as near when its pixel distance is at most touch slop plus marker radius;
        // e.g. dx 6 and dy 8 give 10, a hit when that sum is 10 or more.
        return distance <= ViewConfiguration.get(owner.context).getScaledTouchSlop() + owner.context.getResources().getDimensionPixelSize(R.dimen.haf_map_location_marker_radius);
    }

}
