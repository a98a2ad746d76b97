/*
 * On a tap with location permission granted, reads the current location, installs a new
 * WeakRequestCallback on the screen's input handler, sets the location there with type 100 and
 * disables the current-position button; without permission it only shows the location permission
 * snackbar.
 */
package de.talnolor.location.request;

import android.view.View;

import de.talnolor.data.GeoLocation;
import de.talnolor.utils.CurrentLocationProvider;

class CurrentPositionClickListener implements View.OnClickListener {

    final StationTableRequestFragment screen;

    CurrentPositionClickListener(StationTableRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (screen.permissionChecker.hasPermission()) {
            GeoLocation currentPosition = CurrentLocationProvider
                    .getCurrentLocation(screen.getContext());
            // The callback holds the handler and the button only through weak references.
            screen.requestHandler.setLocationCallback(new WeakRequestCallback(screen
                    .requestHandler, screen.currentPositionButton));
            screen.requestHandler.setLocation(currentPosition, 100);
            screen.currentPositionButton.setEnabled(false);
        } else {
            screen.showLocationPermissionSnackbar();
        }
    }
}
