package de.talnolor.ar;

import android.content.DialogInterface;

/**
 * Closes the AR screen when no position could be found.
 */
class ArPositionErrorQuitListener implements DialogInterface.OnClickListener {
    final ArPositionErrorDialog parent;

    ArPositionErrorQuitListener(ArPositionErrorDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.finish();
    }
}
