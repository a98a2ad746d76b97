package de.talnolor.maps.manager;

import android.content.Context;

import de.talnolor.data.Level;
import de.talnolor.maps.tiles.UrlTileProvider;

/**
 * Replaces the current tile overlay on the map screen or removes it according to the currently
 * selected level.
 */
class LevelSwitchTask implements Runnable {

    final IndoorMapLevelManager manager;
    final Level level;

    LevelSwitchTask(IndoorMapLevelManager mgr, Level level) {
        manager = mgr;
        this.level = level;
    }

    @Override
    public void run() {
        // The old tile overlay is removed first so at most one is shown.
        if (manager.overlayManager != null) {
            manager.mapScreen.removeTileLayer(manager.overlayManager);
            manager.overlayManager = null;
        }

        // without a level no tile overlay is shown
        if (level != null) {
            Context ctx = manager.mapScreen.getContext();
            // Without a context no overlay is added, so none is shown.
            if (ctx != null) {
                manager.overlayManager = new UrlTileProvider(level, ctx);
                manager.mapScreen.addTileLayer(manager.overlayManager);
            }
        }
    }
}
