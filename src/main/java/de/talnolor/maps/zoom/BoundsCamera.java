/*
 * Viewport centred on a given point that reads its zoom and bounds from MapOptions, falling back
 * to 0 for unset zoom values. adjustToView does nothing here. ZoomToFitCamera overrides it to
 * recompute zoom and bounds from a view and write them back into the shared options, which the
 * getters then return.
 */
package de.talnolor.maps.zoom;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.TileSource;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.item.MapViewport;
import de.talnolor.maps.view.MapView;

public class BoundsCamera extends MapViewport {

    /**
     * Protected so that subclasses can write updated zoom and bounds back into it.
     */
    protected MapOptions component;
    private GeoPoint point;

    public BoundsCamera(@NonNull GeoPoint point, @NonNull MapOptions options) {
        super(options.getCompass());
        this.point = point;
        this.component = options;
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
        return 0;
    }

    @Override
    public GeoPoint[] getBounds() {
        return component.getBounds();
    }

    public TileSource getSource() {
        return component.getCallback();
    }

    public void adjustToView(@NonNull MapView view) {

    }
}
