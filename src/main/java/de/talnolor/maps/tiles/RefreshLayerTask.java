/*
 * Runs on the main thread after HaitiTileLayer.setLayerIds changes the ids. An empty id string
 * clears the layer from the screen; otherwise the screen reloads it.
 */
package de.talnolor.maps.tiles;

import android.text.TextUtils;

class RefreshLayerTask implements Runnable {

    final HaitiTileLayer layer;

    RefreshLayerTask(HaitiTileLayer layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(layer.layerIds)) {
            layer.screen.clearLayer(layer);
        } else {
            layer.screen.refreshLayer(layer);
        }
    }
}
