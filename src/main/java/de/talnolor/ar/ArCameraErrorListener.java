package de.talnolor.ar;

import android.content.DialogInterface;

/**
 * Closes the AR screen after the camera failed.
 */
class ArCameraErrorListener implements DialogInterface.OnClickListener {
    final ARActivity activity;

    ArCameraErrorListener(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
