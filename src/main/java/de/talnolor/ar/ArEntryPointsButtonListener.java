package de.talnolor.ar;

import android.view.View;

/**
 * Opens the entry points screen for the active entry point.
 */
class ArEntryPointsButtonListener implements View.OnClickListener {
    final ARActivity activity;

    ArEntryPointsButtonListener(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.entryPointItem != null) {
            activity.setViewMode(1);
        }
    }
}
