package de.talnolor.maps.component.google;

import android.support.annotation.Nullable;

import com.google.android.gms.maps.a_2;

/**
 * Update camera callback that moves the google map camera to the given result.
 */
class MoveCameraCallback implements de.talnolor.maps.item.camera.CameraUpdateCallback {

    final com.google.android.gms.maps.c googleMap;
    final CameraAnimationTask task;

    MoveCameraCallback(CameraAnimationTask task, com.google.android.gms.maps.c googleMap) {
        this.task = task;
        this.googleMap = googleMap;
    }

    /**
     * Null is ignored. This class differs from ZoomCameraCallback only in calling googleMap.b
     * instead of googleMap.a.
     */
    @Override
    public void onCameraUpdate(@Nullable a_2 update) {
        if (update != null) {
            googleMap.b(update);
        }
    }
}
