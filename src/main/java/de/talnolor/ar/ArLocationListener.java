/*
 * Receives position results and passes a location on to the activity only if it is fresh; null
 * results are ignored.
 */
package de.talnolor.ar;

import android.location.Location;
import android.support.annotation.Nullable;

import de.talnolor.positioning.PositionListener;
import de.talnolor.positioning.LocationResult;

/**
 * Class to Process changes in the Location
 */
class ArLocationListener implements PositionListener {
    final ARActivity activity;

    ArLocationListener(ARActivity activity){
        this.activity = activity;
    }
    @Override
    public void set(@Nullable LocationResult result) {
        if(result != null) {
            Location l = result.getLocation();
            // 600000 ms is ten minutes, so a fix taken 11 minutes ago (660000 ms) is dropped,
            // while one taken 5 minutes ago is passed on.
            if(System.currentTimeMillis() - l.getTime() < 600000)
                activity.onLocationChanged(l);
        }
    }
}
