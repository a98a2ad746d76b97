package de.talnolor.maps.view.listener;

import de.talnolor.data.Location2;

/**
 * Told when the map is tapped where there is no marker.
 */
public interface MapClickListener {
    void onMapClick(Location2 location);
}
