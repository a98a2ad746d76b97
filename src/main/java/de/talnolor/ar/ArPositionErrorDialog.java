/*
 * Runnable that marks the location as requested, dismisses a progress dialog if one is showing,
 * and shows a non-cancelable error saying the current position was not found. The only button is
 * quit, handled by ArPositionErrorQuitListener, so that is the only way out of the dialog.
 */
package de.talnolor.ar;

import android.support.v7.app.AlertDialog;

import es.treenovum.desktop_app.ui.R;

/**
 * Create Dialog box to show the failed attempt to receive the current location
 */
class ArPositionErrorDialog implements Runnable {
    final ARActivity activity;

    ArPositionErrorDialog(ARActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.locationRequested = true;
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(activity.getString(R.string.haf_ar_error_title))
                .setMessage(activity.getString(R.string.haf_error_ar_current_position_not_found))
                .setNegativeButton(activity.getString(R.string.haf_quit), new ArPositionErrorQuitListener(this))
                .create()
                .show();
    }
}
