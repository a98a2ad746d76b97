/*
 * Refreshes the given tile overlay when run; a null overlay makes the run do nothing.
 */
package de.talnolor.maps.component.listeners;

import de.talnolor.maps.engine.overlay.TileOverlay;

/**
 * Runnable to refresh the tile overlay.
 */
class ModelRefreshTask implements Runnable {

    final TileOverlay model;
    final MapFragment owner;

    ModelRefreshTask(MapFragment owner, TileOverlay model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void run() {
        if (model != null) {
            model.refresh();
        }
    }

}
