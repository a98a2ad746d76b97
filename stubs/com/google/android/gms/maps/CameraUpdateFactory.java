// Stand-in for Google Play services maps (com.google.android.gms.maps.CameraUpdateFactory).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Updates compute their position when applied, from the then current camera, and need none of the
 * initialization the library requires first.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((current, projection) -> position);
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate((current, projection) -> new CameraPosition(target, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((current, projection) -> new CameraPosition(target, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((current, projection) -> new CameraPosition(current.target, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate((current, projection) -> new CameraPosition(current.target, current.zoom + amount, current.tilt, current.bearing));
    }

    /** Centres the bounds and takes the largest zoom at which they fit into the padded map area. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((current, projection) -> {
            double[] sw = Projection.toWorld(bounds.southwest);
            double[] ne = Projection.toWorld(bounds.northeast);
            double dx = Math.max(Math.abs(ne[0] - sw[0]), 1e-9);
            double dy = Math.max(Math.abs(ne[1] - sw[1]), 1e-9);
            double width = Math.max(1, projection.getInnerWidth() - 2 * padding);
            double height = Math.max(1, projection.getInnerHeight() - 2 * padding);
            double scale = Math.min(width / dx, height / dy) / projection.getTileSize();
            float zoom = (float) Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, Math.log(scale) / Math.log(2)));
            LatLng center = Projection.fromWorld((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2);
            // Keeps the current tilt and bearing; the library's bounds update resets both to 0.
            return new CameraPosition(center, zoom, current.tilt, current.bearing);
        });
    }
}
