// Stand-in for Google Play services maps (com.google.android.gms.maps.Projection): converts between positions and screen
// points with a plain Web-Mercator projection of the current camera (bearing and tilt are not drawn).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Converts between positions and screen points with a Web-Mercator projection of the camera's
 * target and zoom only, centred inside the padding; bearing and tilt are ignored, unlike the Maps
 * SDK, whose projection follows a rotated or tilted camera.
 */
public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final int[] padding;
    private final float tileSize;

    Projection(CameraPosition camera, int width, int height, int[] padding, float tileSize) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.tileSize = tileSize;
    }

    /** Position on the unit square of the Mercator world, x to the east and y to the south. */
    static double[] toWorld(LatLng p) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, p.latitude))));
        double x = (p.longitude + 180.0) / 360.0;
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return new double[]{x, y};
    }

    static LatLng fromWorld(double x, double y) {
        double lon = x * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, lon);
    }

    float getTileSize() {
        return tileSize;
    }

    int getInnerWidth() {
        return width - padding[0] - padding[2];
    }

    int getInnerHeight() {
        return height - padding[1] - padding[3];
    }

    private double scale() {
        return tileSize * Math.pow(2, camera.zoom);
    }

    private double centerX() {
        return padding[0] + getInnerWidth() / 2.0;
    }

    private double centerY() {
        return padding[1] + getInnerHeight() / 2.0;
    }

    public Point toScreenLocation(LatLng location) {
        double[] c = toWorld(camera.target);
        double[] p = toWorld(location);
        double dx = p[0] - c[0];
        // the shorter way round the date line
        if (dx > 0.5) dx -= 1;
        if (dx < -0.5) dx += 1;
        return new Point((int) Math.round(centerX() + dx * scale()), (int) Math.round(centerY() + (p[1] - c[1]) * scale()));
    }

    public LatLng fromScreenLocation(Point point) {
        double[] c = toWorld(camera.target);
        double x = c[0] + (point.x - centerX()) / scale();
        double y = c[1] + (point.y - centerY()) / scale();
        x = x - Math.floor(x);
        return fromWorld(x, Math.max(0, Math.min(1, y)));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
