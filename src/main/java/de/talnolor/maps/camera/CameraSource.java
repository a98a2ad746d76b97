package de.talnolor.maps.camera;

import android.content.Context;

import de.talnolor.maps.TileSource;
import de.talnolor.maps.overlay.MapConfig;

/**
 * Produces the initial camera for a map. Implementations answer either synchronously or after an
 * asynchronous location request.
 */
public interface CameraSource {

    /**
     * Starts the loading of the camera position
     *
     * @param context  Some context, e.g. the Activity
     * @param layer    The configuration for the current MapScreen
     * @param width    The display width
     * @param height   The display height
     * @param callback The callback that handles the result of this CameraSource
     */
    void loadCamera(Context context, MapConfig layer, int width, int height, CameraUpdateCallback callback);

    boolean isEnabled();

    TileSource getSource();
}
