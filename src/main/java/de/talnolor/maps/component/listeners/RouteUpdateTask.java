/*
 * Applies a BoundsCamera to the fragment's map view. The update is first fitted to the view, then
 * zoom, bearing and center are set, animated or not. The camera target is cleared only when a map
 * view exists.
 */
package de.talnolor.maps.component.listeners;

import de.talnolor.maps.zoom.BoundsCamera;

/**
 * Runnable to apply a camera update to the map view.
 */
class RouteUpdateTask implements Runnable {

    final BoundsCamera update;
    final MapFragment owner;

    RouteUpdateTask(MapFragment owner, BoundsCamera update) {
        this.owner = owner;
        this.update = update;
    }

    @Override
    public void run() {
        update.adjustToView(owner.mapView);
        if (owner.mapView != null) {
            // A negative zoom keeps the current zoom; other values are truncated to an int, e.g.
            // 12.7 becomes 12.
            if (update.getZoom() >= 0) {
                owner.mapView.getController().setZoom((int) update.getZoom());
            }
            owner.cameraState.setBearing(update.getBearing(), false);
            if (update.isAnimated()) {
                owner.mapView.getController().animateTo(update.getTarget(), update.getSource());
            } else {
                owner.mapView.getController().setCenter(update.getTarget());
            }
            owner.cameraTarget = null;
        }
    }

}
