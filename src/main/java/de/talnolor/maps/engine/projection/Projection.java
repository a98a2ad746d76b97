package de.talnolor.maps.engine.projection;

import android.support.annotation.NonNull;

import de.talnolor.maps.engine.camera.CameraState;

/**
 * The projection of a map view with the scales needed to fit a distance into it.
 */
public class Projection extends de.talnolor.maps.engine.camera.Projection {
    private static final double EARTH_CIRCUMFERENCE_M = 40075016.686;

    public Projection(@NonNull CameraState camera, int width, int height, float tileSize) {
        super(camera, width, height, tileSize);
    }

    /**
     * Pixels per metre at the equator at the given zoom level.
     */
    public double getResolution(int zoom) {
        return tileSize * Math.pow(2, zoom) / EARTH_CIRCUMFERENCE_M;
    }

    /**
     * Degrees of latitude per metre.
     */
    public double getVerticalScale() {
        return 360.0 / EARTH_CIRCUMFERENCE_M;
    }

    /**
     * Degrees of longitude per metre at the latitude of the camera.
     */
    public double getHorizontalScale() {
        double cos = Math.cos(Math.toRadians(camera.getCenter().getLatitude()));
        return 360.0 / (EARTH_CIRCUMFERENCE_M * Math.max(cos, 0.01));
    }
}
