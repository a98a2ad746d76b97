package de.talnolor.maps.view.listener;

import de.talnolor.maps.engine.overlay.MapObject;

/**
 * Told when the info window of a marker is tapped.
 */
public interface MarkerSelectListener {
    void onMarkerSelected(MapObject object);
}
