package de.talnolor.maps.view.listener;

import de.talnolor.data.GeoLocation;

/**
 * Told when the map is pressed long.
 */
public interface MapLongClickListener {
    void onMapLongClick(GeoLocation location);
}
