package de.talnolor.ar;

import android.view.View;

/**
 * Leaves the entry points screen for the stations screen.
 */
class ArBackButtonListener implements View.OnClickListener {
    final ARActivity activity;

    ArBackButtonListener(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setViewMode(0);
    }
}
