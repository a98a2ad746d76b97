/*
 * Stores each camera viewport on the level manager and, while its map layer is hidden, recomputes
 * the shown levels.
 */
package de.talnolor.maps.manager;

import android.support.annotation.NonNull;

import de.talnolor.maps.item.MapViewport;
import de.talnolor.maps.location.MapEventAdapter;

/**
 * Keeps the visible floor level overview in sync with the camera.
 */
class LevelMapListener extends MapEventAdapter {

    final IndoorMapLevelManager manager;

    LevelMapListener(IndoorMapLevelManager mgr) {
        manager = mgr;
    }

    @Override
    public void onCameraMoved(@NonNull MapViewport viewport) {

        manager.mapViewport = viewport;

        if (!manager.mapLayer.isVisible()) {
            // Null means no newly loaded markers are supplied, unlike LevelDataListener, which
            // passes the markers it receives.
            manager.updateLevels(manager.collectItems(null));
        }
    }
}
