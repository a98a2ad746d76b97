package de.talnolor.maps.camera;

import android.support.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdate;

/**
 * Handles the callback to set the initial camera position
 */
public interface CameraUpdateCallback {

    /**
     * Receives null when no camera update could be built, e.g. when too few bounds are configured.
     */
    void onCameraUpdate(@Nullable CameraUpdate cameraUpdate);
}
