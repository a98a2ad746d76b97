package de.talnolor.maps.manager;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.live.LiveItem;

import java.util.List;

/**
 * Rebuilds the map overlay whenever the live item data changes.
 */
class DataChangeObserver implements Observer<List<LiveItem>> {

    final MapDataBinder binder;

    DataChangeObserver(MapDataBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onChanged(@Nullable List<LiveItem> data) {
        replaceOverlay(data);
    }

    /**
     * Replaces the map overlay with live items from the data provider.
     *
     * @param data The current objects to be displayed in the overlay.
     */
    public void replaceOverlay(@Nullable List<LiveItem> data) {
        // A null emission is ignored and the current overlay stays.
        if (data != null) {

            // remove old overlay from map
            if (binder.overlay != null) {
                // Removed before the new one is created so overlays never stack.
                binder.screen.removeOverlay(binder.overlay);
            }

            // add new overlay
            binder.overlay = binder.screen.createOverlay(data);
        }
    }
}
