/*
 * Supplies tile URLs for a Google map tile overlay by asking the map controller for each tile.
 */
package de.talnolor.maps.component.google;

import com.google.android.gms.maps.model.UrlTileProvider;

import de.talnolor.maps.MapController;

import java.net.URL;

/**
 * TileProvider implementation which generates URLs using a given tile source.
 */
class TileUrlProvider extends UrlTileProvider {

    final MapController source;
    final GoogleMapComponent owner;

    TileUrlProvider(GoogleMapComponent map, int tileWidth, int tileHeight, MapController source) {
        super(tileWidth, tileHeight);
        this.owner = map;
        this.source = source;
    }

    @Override
    public URL getTileUrl(int xPos, int yPos, int zoom) {
        // Arguments are reordered: the map asks with x, y, zoom, while the controller takes zoom,
        // x, y.
        return this.source.getTileUrl(zoom, xPos, yPos);
    }

}
