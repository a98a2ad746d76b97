package de.talnolor.ar;

import android.location.Location;

/**
 * Asks whether the stations shall be loaded for a new position.
 */
class ArLocationRunnable implements Runnable {
    final ARActivity activity;
    final Location location;

    ArLocationRunnable(ARActivity activity, Location location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run() {
        activity.askUpdateStation(location);
    }
}
