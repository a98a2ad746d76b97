package de.talnolor.maps.item;

import de.talnolor.data.GeoPoint;

/**
 * A view of the map: its center, zoom and visible bounds. Bearing and tilt of a map camera are
 * carried in the minimum and maximum zoom.
 */
public abstract class MapViewport {
    private final boolean animated;

    protected MapViewport(boolean animated) {
        this.animated = animated;
    }

    /**
     * Whether the camera moves to this view with an animation.
     */
    public boolean isAnimated() {
        return animated;
    }

    /**
     * Same as isAnimated, for the cameras that load themselves.
     */
    public boolean isEnabled() {
        return animated;
    }

    public abstract GeoPoint getCenter();

    public GeoPoint getTarget() {
        return getCenter();
    }

    public abstract float getZoom();

    public abstract float getMinZoom();

    public abstract float getMaxZoom();

    public abstract GeoPoint[] getBounds();

    public GeoPoint[] getViewBounds() {
        return getBounds();
    }

    public float getBearing() {
        return getMinZoom();
    }

    public float getTilt() {
        return getMaxZoom();
    }
}
