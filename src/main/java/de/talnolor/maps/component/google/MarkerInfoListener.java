/*
 * Reports a long tap on a marker's info window to the owner's listener. It passes the marker's map
 * item, if any, and a PointItem at the marker's position.
 */
package de.talnolor.maps.component.google;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.maps.item.PointItem;
import de.talnolor.maps.item.MapItem;

/**
 * Listener which forwards marker events together with the marker's map item.
 */
class MarkerInfoListener implements com.google.android.gms.maps.GoogleMap.OnInfoWindowLongClickListener {

    final GoogleMapComponent owner;

    MarkerInfoListener(GoogleMapComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onInfoWindowLongClick(com.google.android.gms.maps.model.Marker marker) {
        GeoLocation location = owner.getLocation(marker);
        // The item is looked up in markerItems by the location's item hash code; a marker without
        // a location gives a null item, which is still sent.
        MapItem item = location != null ? (MapItem) owner.markerItems.get(owner.getItemHashCode(location)) : null;
        if (owner.eventListener != null) {
            owner.eventListener.onItemTapped(item, new PointItem(new GeoPoint(marker.getPosition().latitude, marker.getPosition().longitude)));
        }
    }

}
