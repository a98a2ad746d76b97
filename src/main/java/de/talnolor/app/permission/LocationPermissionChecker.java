/*
 * Asks for both fine and coarse location, but counts as granted when either one is held, whereas
 * the base check needs both.
 */
package de.talnolor.app.permission;

import android.content.Context;

/**
 * Checks the location permission.
 */
public class LocationPermissionChecker extends PermissionChecker {

    public LocationPermissionChecker(Context context) {
        super(context, LOCATION);
    }

    @Override
    public boolean isGranted() {
        return hasLocationPermission();
    }
}
