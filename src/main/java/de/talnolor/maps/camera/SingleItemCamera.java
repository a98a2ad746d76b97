/*
 * Camera source and viewport fixed on one given point. loadCamera builds a camera position centred
 * there at once, without any location request, and the getters expose the same point and the zoom
 * values from MapOptions. Unset option values fall back to 0 in the getters.
 */
package de.talnolor.maps.camera;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.TileSource;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.item.MapViewport;
import de.talnolor.maps.overlay.MapConfig;

public class SingleItemCamera extends MapViewport implements CameraSource {
    private MapOptions component;
    private GeoPoint point;

    public SingleItemCamera(@NonNull GeoPoint point, @NonNull MapOptions options) {
        // The superclass receives the getCompass value of the options.
        super(options.getCompass());
        this.point = point;
        this.component = options;
    }

    @Override
    public void loadCamera(Context context, MapConfig layer, int width, int height, @NonNull CameraUpdateCallback callback) {
        CameraPosition.Builder builder = CameraPosition.builder().target(new LatLng(point.getLatitude(), point.getLongitude()));
        // The value from getMinZoom is applied as bearing and getMaxZoom as tilt, each only when
        // set.
        if (component.getMinZoom() != null) {
            builder.bearing(component.getMinZoom());
        }
        if (component.getMaxZoom() != null) {
            builder.tilt(component.getMaxZoom());
        }
        // A negative default zoom is left out of the camera position, while getZoom still returns
        // that negative value.
        if (component.getDefaultZoom() != null && component.getDefaultZoom() >= 0) {
            builder.zoom(component.getDefaultZoom());
        }

        callback.onCameraUpdate(CameraUpdateFactory.newCameraPosition(builder.build()));
    }

    @Override
    public GeoPoint getCenter() {
        return point;
    }

    @Override
    public float getZoom() {
        return component.getDefaultZoom() != null ? component.getDefaultZoom() : 0;
    }

    @Override
    public float getMinZoom() {
        return component.getMinZoom() != null ? component.getMinZoom() : 0;
    }

    @Override
    public float getMaxZoom() {
        return component.getMaxZoom() != null ? component.getMaxZoom() : 0;
    }

    @Override
    public GeoPoint[] getBounds() {
        return component.getBounds();
    }

    @Override
    public TileSource getSource() {
        return component.getCallback();
    }
}
