package de.talnolor.maps.zoom;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.engine.projection.Projection;
import de.talnolor.maps.view.MapView;

/**
 * Camera that fits the zoom to a target extent once a map view exists. adjustToView computes one
 * zoom level for the height and one for the width, then stores the smaller, never below 0, as the
 * default zoom in the shared options. It also replaces the bounds with the corners of the view's
 * current visible area, and the getters inherited from BoundsCamera then report these values.
 */
public class ZoomToFitCamera extends BoundsCamera {
    private int targetWidth;
    private int targetHeight;
    private int padding;

    public ZoomToFitCamera(GeoPoint point, MapOptions component, int targetHeight, int targetWidth, int padding) {
        super(point, component);
        this.targetHeight = targetHeight;
        this.targetWidth = targetWidth;
        this.padding = padding;
    }

    @Override
    public void adjustToView(@NonNull MapView view) {
        super.adjustToView(view);

        int hZoom = zoomForHeight(targetHeight, view);
        int vZoom = zoomForWidth(targetWidth, view);

        // The smaller level shows the larger extent, so both targets fit. The clamp catches the -1
        // that the search returns when zoom 0 already fits the target.
        component.setDefaultZoom(Math.max(Math.min(hZoom, vZoom), 0));

        GeoPoint[] bounds = computeCorners(view);
        component.setBounds(bounds);
    }

    private int zoomForHeight(int target, MapView view) {
        double aspectRatio = view.getProjection().getVerticalScale() * 1.0E6;

        // Padding is taken off both edges, so a height of 800 with padding 20 leaves 760.
        double active = view.getHeight() - padding * 2;
        double desired = active;
        Projection projection = view.getProjection();
        int zoom = 0;
        double res = projection.getResolution(zoom);
        // raise the zoom level as long as the visible extent exceeds the target
        while (desired / res * aspectRatio > target) {
            zoom++;
            res = view.getProjection().getResolution(zoom);
        }
        zoom--;
        return zoom;
    }

    private int zoomForWidth(int target, MapView view) {
        double aspectRatio = view.getProjection().getHorizontalScale() * 1.0E6;

        double desired = view.getWidth() - padding * 2;
        Projection projection = view.getProjection();
        int zoom = 0;
        double res = projection.getResolution(zoom);
        // raise the zoom level as long as the visible extent exceeds the target
        while (desired / res * aspectRatio > target) {
            zoom++;
            res = view.getProjection().getResolution(zoom);
        }
        zoom--;
        return zoom;
    }

    private GeoPoint[] computeCorners(MapView view) {
        // A view that has not been laid out has no size, so null is returned and stored as bounds.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            GeoPoint p = view.getMapCenter();
            int w = view.getVisibleArea().getLongitudeSpanE6();
            int h = view.getVisibleArea().getLatitudeSpanE6();
            // The two corners lie half a span from the map centre in each direction, in E6 units.
            return new GeoPoint[]{new GeoPoint(p.getLongitudeE6() - w / 2, p.getLatitudeE6() + h / 2), new GeoPoint(p.getLongitudeE6() + w / 2, p.getLatitudeE6() - h / 2)};
        }
        return null;
    }
}
