package de.talnolor.maps.manager;

import de.talnolor.maps.MapMarker;

import java.util.Vector;

/**
 * Replaces the marker overlay on the map.
 */
class LayerUpdateTask implements Runnable {

    final LayerListener owner;

    /**
     * Markers to be displayed on the map.
     */
    final Vector layers;

    /**
     * @param owner Listener that received the markers.
     * @param layers Markers to show, may be null.
     */
    LayerUpdateTask(LayerListener owner, Vector layers) {
        this.owner = owner;
        this.layers = layers;
    }

    /**
     * Replaces the values on the map.
     */
    @Override
    public void run() {

        // Remove the old overlay.
        if (this.owner.manager.layerHandle != null) {
            // The old overlay is removed before the new one is added, so only one marker overlay
            // is shown.
            this.owner.manager.mapScreen.removeOverlay(this.owner.manager.layerHandle);
        }

        // Markers.
        if (this.layers != null) {

            // The markers are copied into a new Vector before being handed to the screen.
            this.owner.manager.layerHandle = this.owner.manager.mapScreen.addMarkers(new Vector<MapMarker>(this.layers));
        } else {

            // Null markers leave the map with no marker overlay.
            this.owner.manager.layerHandle = null;
        }
    }
}
