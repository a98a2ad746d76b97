package de.talnolor.maps.component.google;

import android.support.annotation.Nullable;

import com.google.android.gms.maps.a_2;

/**
 * Simple computation callback which updates the google map object with the computed result.
 */
class SimpleCameraUpdateCallback implements de.talnolor.maps.item.camera.CameraUpdateCallback {

    final GoogleMapComponent owner;
    final com.google.android.gms.maps.c googleMap;

    SimpleCameraUpdateCallback(GoogleMapComponent owner, com.google.android.gms.maps.c map) {
        this.owner = owner;
        this.googleMap = map;
    }

    /**
     * A null update is ignored, leaving the camera where it is.
     */
    @Override
    public void onCameraUpdate(@Nullable a_2 update) {
        if (update != null) {
            googleMap.a(update);
        }
    }
}
