/*
 * A snackbar click handler that forwards a location permission request to the search requester of
 * the screen's context.
 */
package de.talnolor.ui.planner.actions;

import android.Manifest;
import android.view.View;

/**
 * Asks for the location permission from the snackbar; LocationStatusListener hears the answer.
 */
class LocationPermissionClickListener implements View.OnClickListener {
    final ConnectionRequestScreen fragment;

    LocationPermissionClickListener(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Fine and coarse location are asked for together under request code 100;
        // LocationStatusListener acts on whichever of them is granted.
        fragment.talnolorContext.getSearchRequester().requestPermissions(
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
    }
}
