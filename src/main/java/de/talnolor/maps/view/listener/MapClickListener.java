package de.talnolor.maps.view.listener;

import de.talnolor.data.GeoLocation;

/**
 * Told when the map is tapped where there is no marker.
 */
public interface MapClickListener {
    void onMapClick(GeoLocation location);
}
