/*
 * Finishes the activity when its dialog button is pressed; the no-stations dialog uses it for
 * quitting.
 */
package de.talnolor.ar;

import android.content.DialogInterface;

/**
 * Closes the AR screen.
 */
class ArQuitListener implements DialogInterface.OnClickListener {
    final ARActivity activity;

    ArQuitListener(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
