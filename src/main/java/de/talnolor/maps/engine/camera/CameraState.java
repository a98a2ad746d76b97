package de.talnolor.maps.engine.camera;

import android.graphics.Matrix;
import android.support.annotation.NonNull;

import de.talnolor.data.GeoPoint;

/**
 * Where the map camera looks: center, zoom and bearing. The matrix turns the map about the
 * middle of the view by the bearing.
 */
public class CameraState {
    private GeoPoint center = new GeoPoint(0, 0);
    private float zoom = 2f;
    private float bearing;
    private int width;
    private int height;

    public synchronized GeoPoint getCenter() {
        return center;
    }

    public synchronized void setCenter(@NonNull GeoPoint center) {
        this.center = center;
    }

    public synchronized float getZoom() {
        return zoom;
    }

    public synchronized void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public synchronized float getBearing() {
        return bearing;
    }

    /**
     * The stand-in map turns at once; animated is accepted for the callers.
     */
    public synchronized void setBearing(float bearing, boolean animated) {
        this.bearing = bearing;
    }

    public synchronized void setViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public synchronized Matrix getMatrix() {
        Matrix matrix = new Matrix();
        matrix.setRotate(-bearing, width / 2f, height / 2f);
        return matrix;
    }

    /**
     * Camera moves of the stand-in map are not animated, so there is nothing to stop.
     */
    public void stopAnimation() {
    }
}
