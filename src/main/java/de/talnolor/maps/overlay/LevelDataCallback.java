package de.talnolor.maps.overlay;

import de.talnolor.maps.MapMarker;

import java.util.Vector;

/**
 * Receives the markers loaded for the layers of a map.
 */
public interface LevelDataCallback {
    /**
     * @param markers the markers loaded, or null when there was nothing to load
     */
    void onDataLoaded(Vector<MapMarker> markers);

    void onLoadError();
}
