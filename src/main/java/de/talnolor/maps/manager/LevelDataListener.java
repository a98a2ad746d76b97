package de.talnolor.maps.manager;

import de.talnolor.maps.MapMarker;
import de.talnolor.maps.overlay.LevelDataCallback;

import java.util.Vector;

/**
 * Updates the level manager with loaded map markers.
 */
class LevelDataListener implements LevelDataCallback {

    final IndoorMapLevelManager manager;

    LevelDataListener(IndoorMapLevelManager mgr) {
        manager = mgr;
    }

    @Override
    public void onDataLoaded(Vector<MapMarker> markers) {
        // Each load recomputes the levels from the loaded markers.
        manager.updateLevels(manager.collectItems(markers));
    }

    /**
     * Leaves the current levels unchanged.
     */
    @Override
    public void onLoadError() {
        // does not need to be handled
    }
}
