/*
 * Receives the answer to a one-off location request started by CameraLoader.loadCamera and turns
 * it into one camera update for the callback. It reads the options through the owner's
 * package-visible component field. When neither the user position nor a single configured point
 * can serve as target, it falls back to the owner's buildBounds. The stored width and height are
 * used only for that fallback.
 */
package de.talnolor.maps.camera;

import android.support.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import de.talnolor.data.GeoPoint;
import de.talnolor.positioning.PositionListener;
import de.talnolor.positioning.LocationResult;
import de.talnolor.maps.overlay.MapConfig;
import de.talnolor.utils.MapIconFactory;

class CameraLoadListener implements PositionListener {
    final CameraLoader owner;
    final MapConfig layer;
    final CameraUpdateCallback callback;
    final int width;
    final int height;

    CameraLoadListener(CameraLoader owner, MapConfig layer, CameraUpdateCallback callback, int width, int height) {
        this.owner = owner;
        this.layer = layer;
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public void set(@Nullable LocationResult result) {
        CameraPosition.Builder builder = CameraPosition.builder();
        // The user's position is the target only when the getRotateEnabled flag is set, a result
        // arrived (it may be null) and MapIconFactory.isInBoundingBox accepts the point for the
        // layer. Otherwise the one configured bounds point is used.
        if (owner.component.getRotateEnabled() && result != null && MapIconFactory.isInBoundingBox(result.getGeoPoint(), layer)) {
            GeoPoint myLocation = result.getGeoPoint();
            builder.target(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
        } else if (owner.component.getBounds() != null && owner.component.getBounds().length == 1) {
            GeoPoint p = owner.component.getBounds()[0];
            builder.target(new LatLng(p.getLatitude(), p.getLongitude()));
        } else {
            // buildBounds returns null for fewer than two bounds points, so the callback may
            // receive null here.
            callback.onCameraUpdate(owner.buildBounds(width, height));
            return;
        }
        // Each optional value is applied only when set: the value from getMinZoom goes to bearing,
        // getMaxZoom to tilt and getDefaultZoom to zoom.
        if (owner.component.getMinZoom() != null) {
            builder.bearing(owner.component.getMinZoom());
        }
        if (owner.component.getMaxZoom() != null) {
            builder.tilt(owner.component.getMaxZoom());
        }
        if (owner.component.getDefaultZoom() != null) {
            builder.zoom(owner.component.getDefaultZoom());
        }
        callback.onCameraUpdate(CameraUpdateFactory.newCameraPosition(builder.build()));
    }
}
