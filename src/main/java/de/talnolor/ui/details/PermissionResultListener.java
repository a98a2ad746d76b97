/*
 * Receives the outcome of the location permission request from the search screen.
 */
package de.talnolor.ui.details;

import de.talnolor.app.permission.DialogEvent;
import de.talnolor.app.permission.DialogListener;

class PermissionResultListener implements DialogListener {

    final LocationSearchFragment fragment;

    PermissionResultListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(DialogEvent event) {
        // Only a grant starts location updates; a refusal changes nothing.
        if (event.isGranted()) {
            fragment.startLocationUpdates();
        }
    }
}
