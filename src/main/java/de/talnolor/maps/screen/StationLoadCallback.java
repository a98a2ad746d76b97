/*
 * Receives the loader's markers, sorts them with the DISTANCE comparator and posts them to the
 * list on the main looper. A load error posts the failure toast instead.
 */
package de.talnolor.maps.screen;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.maps.MapMarker;
import de.talnolor.maps.overlay.LevelDataCallback;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

class StationLoadCallback implements LevelDataCallback {
    final StationListFragment screen;

    StationLoadCallback(final StationListFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onDataLoaded(Vector<MapMarker> markers) {
        // Null markers skip the sorting but are still posted, and the adapter then empties its
        // list.
        if (markers != null) {
            Collections.sort(markers, (Comparator)this.screen.comparators.get("DISTANCE"));
        }

        (new Handler(Looper.getMainLooper())).post(new StationResultsPoster(this, markers));
    }

    @Override
    public void onLoadError() {
        (new Handler(Looper.getMainLooper())).post(new StationLoadFailRunnable(this));
    }
}
