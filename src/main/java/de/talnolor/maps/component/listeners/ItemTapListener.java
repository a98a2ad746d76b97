/*
 * Forwards map view taps to the fragment's layout listener. A tap reports a PointItem at the
 * tapped location as added, and a long tap reports one as removed. With no layout listener set,
 * both are ignored.
 */
package de.talnolor.maps.component.listeners;

import de.talnolor.data.GeoLocation;
import de.talnolor.maps.item.PointItem;
import de.talnolor.maps.view.listener.MapClickListener;
import de.talnolor.maps.view.listener.MapLongClickListener;

/**
 * Listener for clicks and long clicks on the map.
 */
class ItemTapListener implements MapClickListener, MapLongClickListener {

    final MapFragment owner;

    ItemTapListener(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMapClick(GeoLocation location) {
        if (owner.layoutListener != null) {
            owner.layoutListener.onOverlayAdded(new PointItem(location.getPoint()));
        }
    }

    @Override
    public void onMapLongClick(GeoLocation location) {
        if (owner.layoutListener != null) {
            owner.layoutListener.onOverlayRemoved(new PointItem(location.getPoint()));
        }
    }
}
