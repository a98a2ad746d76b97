/*
 * Asks the fragment's map view to redraw, then clears redrawFuture, even when there is no map
 * view.
 */
package de.talnolor.maps.component.listeners;

/**
 * Runnable to manually redraw the map.
 */
class RedrawTask implements Runnable {

    final MapFragment owner;

    RedrawTask(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.mapView != null) {
            owner.mapView.postInvalidate();
        }
        owner.redrawFuture = null;
    }

}
