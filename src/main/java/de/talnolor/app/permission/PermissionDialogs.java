package de.talnolor.app.permission;

import android.app.Activity;

import es.treenovum.desktop_app.ui.R;

/**
 * Explains why the get-help screen needs the location and text message permissions.
 */
public class PermissionDialogs extends RationaleDialog {

    public PermissionDialogs(Activity activity) {
        super(activity, R.string.haf_permission_rationale_get_help);
    }
}
