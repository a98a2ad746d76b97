package de.talnolor.maps.manager;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.maps.MapMarker;
import de.talnolor.maps.overlay.LevelDataCallback;

import java.util.Vector;

/**
 * Receives the markers of the layer loader and shows them on the main thread.
 */
class LayerListener implements LevelDataCallback {

    final MapLayerManager manager;

    LayerListener(MapLayerManager manager) {
        this.manager = manager;
    }

    /**
     * Replaces the shown markers on the main thread.
     * @param markers Loaded markers.
     */
    @Override
    public void onDataLoaded(Vector<MapMarker> markers) {
        // The callback may come from a loader thread, so the screen is updated on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new LayerUpdateTask(this, markers));
    }

    @Override
    public void onLoadError() {

    }
}
