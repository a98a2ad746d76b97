/*
 * Converts gestures on the map view into a BoundsCamera carrying the gesture's zoom, its heading
 * and the fragment's visible bounds. The result goes to the fragment's layout listener as a camera
 * move.
 */
package de.talnolor.maps.component.listeners;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.zoom.BoundsCamera;
import de.talnolor.maps.view.listener.MapGestureListener;

/**
 * Listener which is notified about gestures on the map view.
 */
class GestureListener implements MapGestureListener {

    final MapFragment owner;

    GestureListener(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGesture(int dx, int dy, int zoom, float heading) {
        // Movements under 5 on both axes are ignored; e.g. dx 3, dy 4 reports nothing, while dx 3,
        // dy 7 does.
        if ((Math.abs(dx) < 5 && Math.abs(dy) < 5)) {
            return;
        }
        BoundsCamera update = new BoundsCamera(new GeoPoint(dx, dy), new MapOptions()
            .setDefaultZoom(zoom)
            .setMinZoom(-heading)
            .setMaxZoom(0)
            .setCompass(false)
            .setBounds(owner.getVisibleBounds())
        );
        if (owner.layoutListener != null) {
            owner.layoutListener.onCameraMoved(update);
        }
    }

}
