/*
 * Posted to the main looper by ConfigTileLayer.showNotice, it passes that layer to its owner
 * screen's addLayer.
 */
package de.talnolor.maps.tiles;

class ShowNoticeTask implements Runnable {
    final ConfigTileLayer layer;

    ShowNoticeTask(ConfigTileLayer layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        layer.owner.screen.addLayer(layer);
    }
}
