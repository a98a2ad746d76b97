/*
 * Holds one tile data source together with an ordered list of the places its tiles may come from.
 * addSource appends each type at most once, in the order of the calls.
 */
package de.talnolor.maps.engine.tiles;

import android.support.annotation.NonNull;

import de.talnolor.maps.engine.tiles.source.TileDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the tiles of a tile source from the places allowed for it.
 */
public abstract class TileProvider {
    private final TileDataSource source;
    private final List<TileSourceType> places = new ArrayList<>();

    protected TileProvider(@NonNull TileDataSource source) {
        this.source = source;
    }

    /**
     * A type that is already present is ignored, so adding DOWNLOAD twice leaves a single entry.
     */
    public void addSource(@NonNull TileSourceType type) {
        if (!places.contains(type)) {
            places.add(type);
        }
    }

    /**
     * The live list is returned rather than a copy, so callers see later additions.
     */
    public List<TileSourceType> getSources() {
        return places;
    }

    public TileDataSource getTileSource() {
        return source;
    }
}
