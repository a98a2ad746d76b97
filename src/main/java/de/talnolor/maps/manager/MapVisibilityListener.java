/*
 * Rebuilds the binder's live-item overlay from the provider's current items whenever the map
 * screen reports a location selection event.
 */
package de.talnolor.maps.manager;

import de.talnolor.maps.item.StateItem;
import de.talnolor.maps.location.LocationSelectionListener;

class MapVisibilityListener implements LocationSelectionListener {

    final MapDataBinder binder;

    MapVisibilityListener(MapDataBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onLocationSelected(StateItem item) {
        binder.refreshOverlay();
    }
}
