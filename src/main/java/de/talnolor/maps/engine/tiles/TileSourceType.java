package de.talnolor.maps.engine.tiles;

/**
 * Where a tile provider may take tiles from.
 */
public enum TileSourceType {
    FILESYSTEM,
    ZIPFILE,
    DOWNLOAD
}
