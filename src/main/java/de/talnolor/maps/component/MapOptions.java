/*
 * Holds camera and tile settings for a map as a fluent builder whose setters return this so calls
 * chain. Rotation and compass start false and the default zoom is 14.5; bounds, zoom limits, tile
 * source and style stay null until set.
 */
package de.talnolor.maps.component;

import android.support.annotation.Nullable;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.TileSource;

public class MapOptions {

    /**
     * Setters take primitives, so rotateEnabled never becomes null and getRotateEnabled can unbox
     * it directly.
     */
    private Boolean rotateEnabled = false;
    private GeoPoint[] bounds;
    private Boolean compass = false;
    private Float defaultZoom = 14.5f;
    private Float minZoom;
    private Float maxZoom;
    private TileSource callback;
    private Integer styleId;

    public boolean getRotateEnabled() {
        return rotateEnabled;
    }

    public MapOptions setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
        return this;
    }

    public GeoPoint[] getBounds() { return bounds; }

    /**
     * Stores the given array itself; with no arguments bounds becomes an empty array, not null.
     */
    public MapOptions setBounds(GeoPoint... bounds) {
        this.bounds = bounds;
        return this;
    }

    public boolean getCompass() {
        // Null is read as false, so the boxed flag cannot throw while unboxing.
        return compass != null && compass;
    }

    public MapOptions setCompass(boolean compass) {
        this.compass = compass;
        return this;
    }

    /**
     * Whether the camera moves to these options with an animation; the same value as the compass flag.
     */
    public MapOptions setAnimated(boolean animated) {
        // Writes the compass field, so a later setCompass call overwrites this value and
        // getCompass reads it back.
        this.compass = animated;
        return this;
    }

    public Float getDefaultZoom() {
        return defaultZoom;
    }

    public MapOptions setDefaultZoom(float defaultZoom) {
        this.defaultZoom = defaultZoom;
        return this;
    }

    /**
     * Returns null until setMinZoom has been called; getMaxZoom behaves the same way.
     */
    public Float getMinZoom() {
        return minZoom;
    }

    public MapOptions setMinZoom(float minZoom) {
        this.minZoom = minZoom;
        return this;
    }

    public Float getMaxZoom() {
        return maxZoom;
    }

    public MapOptions setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
        return this;
    }

    @Nullable
    public Integer getStyleId() {
        return styleId;
    }

    public MapOptions setStyleId(@Nullable Integer styleId) {
        this.styleId = styleId;
        return this;
    }

    public TileSource getCallback() {
        return callback;
    }

    public MapOptions setCallback(TileSource callback) {
        this.callback = callback;
        return this;
    }
}
