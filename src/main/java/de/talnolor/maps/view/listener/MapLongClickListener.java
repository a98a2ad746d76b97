package de.talnolor.maps.view.listener;

import de.talnolor.data.Location2;

/**
 * Told when the map is pressed long.
 */
public interface MapLongClickListener {
    void onMapLongClick(Location2 location);
}
