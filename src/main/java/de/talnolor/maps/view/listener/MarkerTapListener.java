package de.talnolor.maps.view.listener;

import de.talnolor.maps.engine.overlay.MapObject;

/**
 * Told when a marker is tapped.
 */
public interface MarkerTapListener {
    /**
     * @return true when the tap is handled; otherwise the info window of the marker is shown
     */
    boolean onMarkerTapped(MapObject object);
}
