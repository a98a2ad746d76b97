package de.talnolor.app.permission;

import android.content.Context;

import es.treenovum.desktop_app.ui.R;

/**
 * Explains why the location permission is needed.
 */
public class LocationPermissionRationale extends RationaleDialog {

    public LocationPermissionRationale(Context context) {
        super(context, R.string.haf_permission_rationale_location);
    }
}
