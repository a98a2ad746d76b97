package de.talnolor.ar;

import android.support.annotation.Nullable;

import de.talnolor.positioning.PositionListener;
import de.talnolor.positioning.LocationResult;

/**
 * Receives the position updates of the location request; without a position the user is told.
 */
class ArLocationRequestListener implements PositionListener {
    final ARActivity activity;

    ArLocationRequestListener(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void set(@Nullable LocationResult result) {
        if (result != null) {
            activity.onLocationChanged(result.getLocation());
        } else if (activity.lastLocation == null) {
            activity.onLocationUnavailable();
        }
    }
}
