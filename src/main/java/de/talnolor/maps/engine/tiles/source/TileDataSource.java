package de.talnolor.maps.engine.tiles.source;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.maps.MapController;

import java.net.URL;

/**
 * The tiles of a tile layer within a range of zoom levels.
 */
public class TileDataSource {
    private final MapController layer;
    private final int minZoom;
    private final int maxZoom;

    public TileDataSource(@NonNull Context context, @NonNull MapController layer, int minZoom, int maxZoom) {
        this.layer = layer;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    public int getMinZoom() {
        return minZoom;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public int getTileSize() {
        return layer.getTileWidth();
    }

    /**
     * The address of a tile, or null outside the zoom range.
     */
    public URL getTileUrl(int zoom, int x, int y) {
        return zoom < minZoom || zoom > maxZoom ? null : layer.getTileUrl(zoom, x, y);
    }

    public String getId() {
        return layer.getId();
    }
}
