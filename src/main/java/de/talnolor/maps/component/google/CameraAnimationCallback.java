/*
 * Animates the Google map camera for a task whose camera source has a tile source. An
 * AnimationFinishListener is attached so the tile source hears when the animation ends or is
 * cancelled.
 */
package de.talnolor.maps.component.google;

import com.google.android.gms.maps.CameraUpdate;

import de.talnolor.maps.TileSource;

/**
 * GMaps update camera class that handles animation overlays.
 */
class CameraAnimationCallback implements de.talnolor.maps.camera.CameraUpdateCallback {

    final com.google.android.gms.maps.GoogleMap googleMap;
    final TileSource tileSource;
    final CameraAnimationTask task;

    CameraAnimationCallback(CameraAnimationTask task, com.google.android.gms.maps.GoogleMap googleMap, TileSource src) {
        this.task = task;
        this.googleMap = googleMap;
        this.tileSource = src;
    }

    @Override
    public void onCameraUpdate(CameraUpdate update) {
        // A null update starts no animation, so the tile source gets no finish call.
        if (update != null) {
            googleMap.animateCamera(update, new AnimationFinishListener(this));
        }
    }

}
