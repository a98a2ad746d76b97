package de.talnolor.maps.location;

import android.view.View;

import de.talnolor.app.permission.LocationPermissionChecker;
import de.talnolor.app.permission.PermissionRequest;
import de.talnolor.maps.screen.BasicMapScreen;

/**
 * Asks for the location permission from the snackbar shown when the own position was wanted
 * without it.
 */
class PermissionRequestClickListener implements View.OnClickListener {
    final CurrentPositionClickListener owner;

    PermissionRequestClickListener(CurrentPositionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        BasicMapScreen screen = owner.screenRef.get();
        if (screen != null) {
            new PermissionRequest(screen, new LocationPermissionChecker(owner.context), null, null).request();
        }
    }
}
