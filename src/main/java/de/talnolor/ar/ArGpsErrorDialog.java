/*
 * Runnable that marks the location as requested, dismisses a progress dialog if one is showing,
 * and shows a non-cancelable GPS-disabled error dialog. Its quit and settings buttons go to
 * ArGpsErrorQuitListener and ArGpsSettingsListener, so the user must pick one of them to leave it.
 */
package de.talnolor.ar;

import android.support.v7.app.AlertDialog;

import es.treenovum.desktop_app.ui.R;

/**
 * Create pop up, when GPS is turned off
 */
class ArGpsErrorDialog implements Runnable {
    final ARActivity activity;

    ArGpsErrorDialog(ARActivity activity){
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
                .setMessage(activity.getString(R.string.haf_error_ar_gps_disabled))
                .setNegativeButton(activity.getString(R.string.haf_quit), new ArGpsErrorQuitListener(this))
                .setPositiveButton(activity.getString(R.string.haf_ar_gps_settings), new ArGpsSettingsListener(this))
                .create()
                .show();
    }
}
