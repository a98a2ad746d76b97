/*
 * On tap, logs an event and then uses the current location if the location provider is enabled;
 * otherwise it shows the location permission snackbar.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.tracking.TrackingManager;

class CurrentPositionClickListener implements View.OnClickListener {
    final ConnectionRequestScreen fragment;

    CurrentPositionClickListener(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackingManager.trackEvent("tripplanner-currentposition-pressed");
        if (this.fragment.locationProvider.isEnabled()) {
            this.fragment.useCurrentLocation();
        } else {
            this.fragment.showLocationPermissionSnackbar();
        }
    }
}
