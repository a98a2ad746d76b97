/*
 * Moves the Google map camera at once, without animation, to each non-null update from a camera
 * computation. A null update leaves the camera where it is.
 */
package de.talnolor.maps.component.google;

import android.support.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdate;

/**
 * Simple computation callback which updates the google map object with the computed result.
 */
class SimpleCameraUpdateCallback implements de.talnolor.maps.camera.CameraUpdateCallback {

    final GoogleMapComponent owner;
    final com.google.android.gms.maps.GoogleMap googleMap;

    SimpleCameraUpdateCallback(GoogleMapComponent owner, com.google.android.gms.maps.GoogleMap map) {
        this.owner = owner;
        this.googleMap = map;
    }

    @Override
    public void onCameraUpdate(@Nullable CameraUpdate update) {
        if (update != null) {
            googleMap.moveCamera(update);
        }
    }
}
