// Stand-in for Google Play services maps (com.google.android.gms.maps.model.UrlTileProvider): names the URL of each tile;
// the stand-in map fetches and draws no tiles.
package com.google.android.gms.maps.model;

import java.net.URL;

public abstract class UrlTileProvider implements TileProvider {
    private final int width;
    private final int height;

    public UrlTileProvider(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getTileWidth() {
        return width;
    }

    public int getTileHeight() {
        return height;
    }

    public abstract URL getTileUrl(int x, int y, int zoom);
}
