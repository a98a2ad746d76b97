/*
 * Receives the device position requested in onResume and stores it as the current location in the
 * take-me-there view model.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.support.annotation.Nullable;

import de.talnolor.positioning.PositionListener;
import de.talnolor.positioning.LocationResult;

class SessionListener implements PositionListener {
    final DialRequestFragment fragment;

    SessionListener(DialRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void set(@Nullable LocationResult locationResult) {
        // The result may be null and is passed on unchanged.
        fragment.viewModel.getTakeMeThereViewModel().setCurrentLocation(locationResult);
    }
}
