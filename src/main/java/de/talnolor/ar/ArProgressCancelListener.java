package de.talnolor.ar;

import android.content.DialogInterface;

/**
 * Closes the AR screen when the user cancels the wait for a position.
 */
class ArProgressCancelListener implements DialogInterface.OnCancelListener {
    final ARActivity activity;

    ArProgressCancelListener(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
