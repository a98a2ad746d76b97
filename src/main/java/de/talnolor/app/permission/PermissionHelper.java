package de.talnolor.app.permission;

import android.content.Context;

/**
 * Checks the location permission for list screens that sort by distance.
 */
public class PermissionHelper extends LocationPermissionChecker {

    public PermissionHelper(Context context) {
        super(context);
    }
}
