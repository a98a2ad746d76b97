/*
 * Maps geographic points to view pixels and back by putting the camera center at the middle of the
 * view and scaling normalized Web-Mercator world coordinates (0 to 1 on each axis) by
 * tileSize·2^zoom pixels. Both directions read the camera's center and zoom on each call, while
 * the view size is fixed at construction.
 */
package de.talnolor.maps.engine.camera;

import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoPoint;

/**
 * Converts between positions and points of a map view with a Web-Mercator projection of its
 * camera (north up).
 */
public class Projection {
    protected final CameraState camera;
    protected final int width;
    protected final int height;
    protected final float tileSize;

    public Projection(@NonNull CameraState camera, int width, int height, float tileSize) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.tileSize = tileSize;
    }

    protected static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /**
     * Latitude is clamped to ±85.05° so the log stays finite; the equator gives 0.5 and northern
     * points get smaller values, so they sit higher on screen.
     */
    protected static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /**
     * Pixels per world width, e.g. tileSize 256 at zoom 2 gives 1024.
     */
    protected double scale() {
        return tileSize * Math.pow(2, camera.getZoom());
    }

    public GeoPoint fromPixels(float x, float y) {
        GeoPoint center = camera.getCenter();
        double wx = worldX(center.getLongitude()) + (x - width / 2.0) / scale();
        double wy = worldY(center.getLatitude()) + (y - height / 2.0) / scale();
        // Longitude wraps around the world, while latitude stops at the top and bottom edges of
        // the projection.
        wx = wx - Math.floor(wx);
        wy = Math.max(0, Math.min(1, wy));
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new GeoPoint(lat, wx * 360.0 - 180.0);
    }

    public Point toPixels(@NonNull GeoPoint point, @Nullable Point output) {
        GeoPoint center = camera.getCenter();
        // Takes the shorter way around the antimeridian: center 170°, point −170° gives dx ≈
        // −0.944, corrected to +0.056, so the point is drawn just right of center.
        double dx = worldX(point.getLongitude()) - worldX(center.getLongitude());
        if (dx > 0.5) dx -= 1;
        if (dx < -0.5) dx += 1;
        double dy = worldY(point.getLatitude()) - worldY(center.getLatitude());
        Point result = output != null ? output : new Point();
        result.set((int) Math.round(width / 2.0 + dx * scale()), (int) Math.round(height / 2.0 + dy * scale()));
        return result;
    }
}
