package de.talnolor.maps.manager;

import android.support.annotation.NonNull;

import de.talnolor.maps.pojo.HaitiLayer;

import java.util.Set;

/**
 * Combines a haiti layer with the keys of its sub layers to show.
 */
class HaitiLayerEntry {

    /**
     * This entry's owning manager.
     */
    final MapLayerManager manager;

    // Reference to layer.
    HaitiLayer haitiLayer;

    // Keys of the sub layers to show.
    Set<String> layerKeys;

    /**
     * The set is stored as given and filled later by HaitiLoaderThread.
     */
    HaitiLayerEntry(MapLayerManager manager, @NonNull Set layerKeys, @NonNull HaitiLayer haitiLayer) {
        this.manager = manager;
        this.layerKeys = layerKeys;
        this.haitiLayer = haitiLayer;
    }
}
