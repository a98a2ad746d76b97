/*
 * Animates the Google map camera to each non-null update. CameraAnimationTask uses it when the
 * source is enabled but has no tile source, so no finish notice is sent.
 */
package de.talnolor.maps.component.google;

import android.support.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdate;

/**
 * Update camera callback that moves the google map camera to the given result.
 */
class MoveCameraCallback implements de.talnolor.maps.camera.CameraUpdateCallback {

    final com.google.android.gms.maps.GoogleMap googleMap;
    final CameraAnimationTask task;

    MoveCameraCallback(CameraAnimationTask task, com.google.android.gms.maps.GoogleMap googleMap) {
        this.task = task;
        this.googleMap = googleMap;
    }

    @Override
    public void onCameraUpdate(@Nullable CameraUpdate update) {
        if (update != null) {
            googleMap.animateCamera(update);
        }
    }
}
