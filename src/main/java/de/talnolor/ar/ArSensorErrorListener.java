package de.talnolor.ar;

import android.content.DialogInterface;

/**
 * Closes the AR screen after the missing sensor was reported.
 */
class ArSensorErrorListener implements DialogInterface.OnClickListener {
    final ARActivity activity;

    ArSensorErrorListener(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
