/*
 * On a tap, asks the screen for fine and coarse location permission together, under request code
 * 100. The permission result comes back with that code.
 */
package de.talnolor.location.request;

import android.Manifest;
import android.view.View;

/**
 * Asks for the location permission from the snackbar.
 */
class PermissionSnackbarListener implements View.OnClickListener {
    final StationTableRequestFragment screen;

    PermissionSnackbarListener(StationTableRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.requestPermissionsCompat(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
    }
}
