/*
 * Pairs a tile data source with the map view that shows its tiles. The view is stored so getView
 * can return it, and the context argument is not kept.
 */
package de.talnolor.maps.engine.tiles;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.maps.engine.tiles.source.TileDataSource;
import de.talnolor.maps.view.MapView;

/**
 * The tile provider of a map view.
 */
public class DefaultTileProvider extends TileProvider {
    private final MapView view;

    public DefaultTileProvider(@NonNull Context context, @NonNull TileDataSource source, @NonNull MapView view) {
        super(source);
        this.view = view;
    }

    public MapView getView() {
        return view;
    }
}
