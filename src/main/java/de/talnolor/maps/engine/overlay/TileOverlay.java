package de.talnolor.maps.engine.overlay;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.maps.engine.camera.CameraState;
import de.talnolor.maps.engine.tiles.TileProvider;
import de.talnolor.maps.view.MapView;

/**
 * A tile layer of a map view. The stand-in map keeps its tile provider as plain state and draws
 * no tiles; clearing and refreshing count the generations of its cache.
 */
public class TileOverlay extends MapObject {
    @Nullable
    private final TileProvider provider;
    private final CameraState camera;
    @Nullable
    private Runnable tileListener;
    private int generation;

    public TileOverlay(@Nullable TileProvider provider, @NonNull CameraState camera) {
        this.provider = provider;
        this.camera = camera;
    }

    @Nullable
    public TileProvider getProvider() {
        return provider;
    }

    /**
     * Told when new tiles are there to be drawn.
     */
    public void setTileListener(@Nullable Runnable listener) {
        tileListener = listener;
    }

    public synchronized void clearCache() {
        generation++;
    }

    /**
     * Loads the tiles again.
     */
    public synchronized void refresh() {
        generation++;
        if (tileListener != null) {
            tileListener.run();
        }
    }

    public synchronized int getGeneration() {
        return generation;
    }

    @Override
    public void draw(@NonNull Canvas canvas, @NonNull MapView view) {
    }
}
