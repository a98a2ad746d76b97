/*
 * Hands a loaded location list and the module's origin to its adapter, then updates the module's
 * visibility, passing true as the second flag when the list is null or empty.
 */
package de.talnolor.home.view;

import java.util.List;

/** Applies the loaded nearby pois to the module view. */
class NearbyPoiUpdater implements Runnable {
    final NearbyPoiLoader loader;
    final List connections;

    NearbyPoiUpdater(NearbyPoiLoader loader, List entries) {
        this.loader = loader;
        this.connections = entries;
    }

    @Override
    public void run() {
        loader.moduleView.adapter.setLocations(connections, loader.moduleView.origin);
        loader.moduleView.updateVisibility(false, connections == null || connections.isEmpty());
    }
}
