package de.talnolor.maps.manager;

import android.support.annotation.Nullable;

import de.talnolor.data.Level;
import de.talnolor.maps.overlay.RouteMarkerOverlay;
import de.talnolor.maps.floorchooser.FloorSelectionListener;

/**
 * Shows the cached route for the selected level or requests a new one, then switches the
 * displayed level.
 */
class FloorChooserListener implements FloorSelectionListener {

    final IndoorMapLevelManager manager;

    FloorChooserListener(IndoorMapLevelManager mgr) {
        manager = mgr;
    }

    @Override
    public void onFloorSelected(@Nullable Level level) {

        // Routes are only switched when the item source is a route overlay.
        if (manager.mapOverlay instanceof RouteMarkerOverlay) {
            // use the cached route for this level, if there is one
            if (level != null && manager.itemCache.containsKey(level.getId())) {
                manager.mapScreen.removeOverlay(manager.mapOverlay);
                // the cached route overlay becomes the tracked item source, so it is removed on the next switch.
                manager.mapOverlay = manager.mapScreen.addOverlay(manager.itemCache.get(level.getId()));
            } else {
                //request the route for this level
                final RouteMarkerOverlay overlay = (RouteMarkerOverlay) manager.mapOverlay;
                manager.showItem(overlay.getRoute(), level);
            }
        }

        // The level switches right away; a requested route appears when its callback runs.
        manager.selectLevel(level);
    }
}
