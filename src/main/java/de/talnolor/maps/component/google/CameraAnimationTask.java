/*
 * Applies a camera source to the Google map once the map and its view can be used; until then the
 * source is parked on the owner and a later retry is asked for. When all is ready, it picks one of
 * three callbacks, based on whether the source is enabled and has a tile source. That callback
 * goes to loadCamera with the view's current width and height.
 */
package de.talnolor.maps.component.google;

import android.view.View;

import de.talnolor.maps.TileSource;
import de.talnolor.maps.camera.CameraSource;
import de.talnolor.maps.camera.CameraUpdateCallback;

/**
 * Task that is used to update the camera position with an optional animation.
 */
class CameraAnimationTask implements Runnable {

    final CameraSource callback;
    final GoogleMapComponent owner;

    CameraAnimationTask(GoogleMapComponent owner, CameraSource callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        final com.google.android.gms.maps.GoogleMap googleMap = owner.getGoogleMap();
        final View view = owner.getView();
        // loadCamera needs the view size, so while the map, its ready state or its view is
        // missing, the source is stored in pendingCamera and scheduleCameraUpdate is called
        // instead.
        if (googleMap == null || !owner.isMapReady() || view == null) {
            owner.pendingCamera = callback;
            owner.scheduleCameraUpdate();
        } else {
            // Clearing pendingCamera keeps a later layout pass from replaying a source that is
            // already being applied.
            owner.pendingCamera = null;
            // Enabled with a tile source animates with a finish notice, enabled without one
            // animates plainly, and disabled moves the camera at once.
            if (callback.isEnabled()) {
                final TileSource tileSource = callback.getSource();
                if (tileSource != null) {
                    CameraUpdateCallback internalCallback = new CameraAnimationCallback(this, googleMap, tileSource);
                    callback.loadCamera(owner.context, owner.mapController, view.getWidth(), view.getHeight(), internalCallback);
                } else {
                    MoveCameraCallback internalCallback = new MoveCameraCallback(this, googleMap);
                    callback.loadCamera(owner.context, owner.mapController, view.getWidth(), view.getHeight(), internalCallback);
                }
            } else {
                CameraUpdateCallback internalCallback = new ZoomCameraCallback(this, googleMap);
                callback.loadCamera(owner.context, owner.mapController, view.getWidth(), view.getHeight(), internalCallback);
            }
        }
    }

}
