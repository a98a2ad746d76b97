package de.talnolor.maps.screen;

import android.support.annotation.Nullable;

import de.talnolor.data.GeoPoint;

/**
 * Searches the location at the center of an expandable map once the map has come to rest.
 */
class CenterSelectionTask implements Runnable {
    final ExpandableMapScreen screen;
    @Nullable
    private GeoPoint location;

    CenterSelectionTask(ExpandableMapScreen screen) {
        this.screen = screen;
    }

    synchronized void postUpdate(@Nullable GeoPoint location) {
        this.location = location;
    }

    @Override
    public void run() {
        GeoPoint target;
        synchronized (this) {
            target = location;
        }
        if (target != null) {
            screen.mapHelper.search(target);
        }
    }
}
