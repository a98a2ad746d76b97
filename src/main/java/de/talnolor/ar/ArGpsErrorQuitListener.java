package de.talnolor.ar;

import android.content.DialogInterface;

/**
 * Closes the AR screen when GPS stays off.
 */
class ArGpsErrorQuitListener implements DialogInterface.OnClickListener {
    final ArGpsErrorDialog parent;

    ArGpsErrorQuitListener(ArGpsErrorDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.finish();
    }
}
