/*
 * Passes location service updates into the view model. With no result it starts a new request;
 * otherwise handleLocation decides whether the fix is fresh enough to show or must be requested
 * again.
 */
package de.talnolor.emergencycontact.gethelp;

import android.support.annotation.Nullable;

import de.talnolor.positioning.PositionListener;
import de.talnolor.positioning.LocationResult;

class LocationChangeListener implements PositionListener {
    final GetHelpViewModel viewModel;

    LocationChangeListener(GetHelpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void set(@Nullable LocationResult locationResult) {
        if (locationResult == null) {
            viewModel.requestLocation();
        } else {
            viewModel.handleLocation(locationResult);
        }
    }
}
