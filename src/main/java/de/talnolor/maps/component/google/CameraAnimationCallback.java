package de.talnolor.maps.component.google;

import com.google.android.gms.maps.a_2;

import de.talnolor.maps.TileSource;

/**
 * GMaps update camera class that handles animation overlays.
 */
class CameraAnimationCallback implements de.talnolor.maps.item.camera.CameraUpdateCallback {

    final com.google.android.gms.maps.c googleMap;
    final TileSource tileSource;
    final CameraAnimationTask task;

    CameraAnimationCallback(CameraAnimationTask task, com.google.android.gms.maps.c googleMap, TileSource src) {
        this.task = task;
        this.googleMap = googleMap;
        this.tileSource = src;
    }

    @Override
    public void onCameraUpdate(a_2 update) {
        // With a null update the tile source never receives onAnimationFinished.
        if (update != null) {
            googleMap.a(update, new AnimationFinishListener(this));
        }
    }

}
