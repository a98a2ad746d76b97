package de.talnolor.ar;

import android.content.DialogInterface;

/**
 * Keeps the stations of the old position; only the question is closed.
 */
class ArStationUpdateCancelListener implements DialogInterface.OnClickListener {
    final ARActivity activity;

    ArStationUpdateCancelListener(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
