/*
 * Moves the Google map camera at once to each non-null update. CameraAnimationTask uses it when
 * its camera source is disabled, so the camera jumps with no animation and no tile source notice.
 */
package de.talnolor.maps.component.google;

import android.support.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdate;

/**
 * Update camera callback that applies the given result to the google map camera.
 */
class ZoomCameraCallback implements de.talnolor.maps.camera.CameraUpdateCallback {

    final com.google.android.gms.maps.GoogleMap googleMap;
    final CameraAnimationTask task;

    ZoomCameraCallback(CameraAnimationTask task, com.google.android.gms.maps.GoogleMap googleMap) {
        this.task = task;
        this.googleMap = googleMap;
    }

    @Override
    public void onCameraUpdate(@Nullable CameraUpdate update) {
        if (update != null) {
            googleMap.moveCamera(update);
        }
    }
}
