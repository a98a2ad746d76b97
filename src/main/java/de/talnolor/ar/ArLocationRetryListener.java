/*
 * Dialog button listener that keeps the location it was built with and, on any click, asks the
 * activity to load the stations around that same location again.
 */
package de.talnolor.ar;

import android.content.DialogInterface;
import android.location.Location;

/**
 * Loads the stations around the given location again when clicked
 */
class ArLocationRetryListener implements DialogInterface.OnClickListener {

    final ARActivity activity;
    final Location location;

    ArLocationRetryListener(final ARActivity activity, final Location location){
        this.activity = activity;
        this.location = location;

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadStationsAround(location);
    }
}
