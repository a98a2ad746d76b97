package de.talnolor.maps.manager;

import de.talnolor.maps.tiles.HaitiTileLayer;

import java.util.Map;
import java.util.Set;

/**
 * Applies the collected haiti layers on the main thread.
 */
class HaitiResultApplier implements Runnable {

    final HaitiLoaderThread loader;
    /**
     * Maps haiti layer ids to HaitiLayerEntry values from the loader.
     */
    final Map layers;

    HaitiResultApplier(HaitiLoaderThread loader, Map layers) {
        this.loader = loader;
        this.layers = layers;
    }

    /**
     * Updates the known tile layers or creates new ones,
     * stores them and adds them to the map.
     */
    @Override
    public void run() {
            // Provide the updated layers.
            for (Map.Entry entry : (Set<Map.Entry>) layers.entrySet()) {

                HaitiTileLayer layer = loader.manager.layerMap.get(entry.getKey());

                // A tile layer is created once per haiti id and then reused on later loads.
                if (layer == null) {

                    // Wrap the data into a class that handles map integration.
                    layer = new HaitiTileLayer(loader.manager.app.getContext(), ((HaitiLayerEntry) entry.getValue()).haitiLayer, loader.manager.mapScreen);
                }

                layer.setLayerIds(((HaitiLayerEntry) entry.getValue()).layerKeys);

                // addTileLayer runs for reused layers as well as new ones.
                loader.manager.layerMap.put((String) entry.getKey(), layer);

                // Add onto the screen.
                loader.manager.mapScreen.addTileLayer(layer);
            }
        }
}
