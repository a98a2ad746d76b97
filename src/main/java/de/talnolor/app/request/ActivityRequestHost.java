package de.talnolor.app.request;

import android.app.Activity;

import de.talnolor.app.permission.RationaleDialog;

import es.treenovum.desktop_app.ui.R;

/**
 * Explains in the activity why the augmented reality view needs the camera and the location.
 */
public class ActivityRequestHost extends RationaleDialog {

    public ActivityRequestHost(Activity activity) {
        super(activity, R.string.haf_permission_rationale_ar);
    }
}
