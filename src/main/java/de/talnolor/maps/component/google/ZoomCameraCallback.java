package de.talnolor.maps.component.google;

import android.support.annotation.Nullable;

import com.google.android.gms.maps.a_2;

/**
 * Update camera callback that applies the given result to the google map camera.
 */
class ZoomCameraCallback implements de.talnolor.maps.item.camera.CameraUpdateCallback {

    final com.google.android.gms.maps.c googleMap;
    final CameraAnimationTask task;

    ZoomCameraCallback(CameraAnimationTask task, com.google.android.gms.maps.c googleMap) {
        this.task = task;
        this.googleMap = googleMap;
    }

    /**
     * Null is ignored, leaving the camera unchanged.
     */
    @Override
    public void onCameraUpdate(@Nullable a_2 update) {
        if (update != null) {
            googleMap.a(update);
        }
    }
}
