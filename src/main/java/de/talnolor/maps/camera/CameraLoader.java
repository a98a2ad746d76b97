/*
 * Chooses the initial camera for a map from its MapOptions. It either builds a bounding-box update
 * at once or starts a location lookup whose answer CameraLoadListener handles. loadCamera decides
 * which path runs, and buildBounds also serves as the listener's fallback. Only the latest
 * location request is kept in the request field, and calling loadCamera again cancels the previous
 * one before starting the next.
 */
package de.talnolor.maps.camera;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.request.Request;
import de.talnolor.positioning.RequestManager;
import de.talnolor.maps.TileSource;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.overlay.MapConfig;

public class CameraLoader implements CameraSource {

    /**
     * Package-visible so CameraLoadListener reads the same options as this loader.
     */
    MapOptions component;
    private Request request;

    public CameraLoader(@NonNull MapOptions component) {
        this.component = component;
    }

    @Override
    public void loadCamera(Context context, MapConfig layer, int width, int height, @NonNull CameraUpdateCallback callback) {
        // A location is requested only when rotation is enabled or exactly one bounds point is
        // set. For example, three bounds points with rotation off go straight to buildBounds.
        if (!component.getRotateEnabled() && (component.getBounds() == null || component.getBounds().length != 1)) {
            callback.onCameraUpdate(buildBounds(width, height));
        } else {
            if (request != null) {
                request.cancel();
            }
            // execute a single request that returns the location of the user
            CameraLoadListener listener = new CameraLoadListener(this, layer, callback, width, height);
            request = RequestManager.getInstance(context).requestLocation(listener);
        }
    }


    /**
     * Returns a bounds update only for two or more points, else null. Padding comes from
     * getStyleId when set, otherwise 10 percent of the smaller side: for 1080 by 1920 pixels,
     * min(108, 192) gives 108.
     */
    final CameraUpdate buildBounds(int width, int height) {
        if (component.getBounds() != null && component.getBounds().length > 1) {
            int padding;
            if (component.getStyleId() != null) {
                padding = component.getStyleId();
            } else {
                padding = (int) Math.min(width * .1, height * .1);
            }
            // bounding box around all given points
            GeoPoint[] points = component.getBounds();
            // The extremes start beyond any valid coordinate so that the first non-null point sets
            // all four. Null entries in the array are skipped.
            double minLat = Integer.MAX_VALUE;
            double maxLat = Integer.MIN_VALUE;
            double minLon = Integer.MAX_VALUE;
            double maxLon = Integer.MIN_VALUE;
            for (GeoPoint p : points) {
                if (p != null) {
                    minLat = Math.min(minLat, p.getLatitude());
                    minLon = Math.min(minLon, p.getLongitude());
                    maxLat = Math.max(maxLat, p.getLatitude());
                    maxLon = Math.max(maxLon, p.getLongitude());
                }
            }
            LatLng southwest = new LatLng(minLat, minLon);
            LatLng northeast = new LatLng(maxLat, maxLon);
            return CameraUpdateFactory.newLatLngBounds(new LatLngBounds(southwest, northeast), padding);
        }
        return null;
    }

    @Override
    public boolean isEnabled() {
        return component.getCompass();
    }

    @Override
    public TileSource getSource() {
        return component.getCallback();
    }
}
