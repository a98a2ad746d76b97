package de.talnolor.location.request;

import android.view.View;

/**
 * Resets the options of the request, keeping station, time and direction.
 */
class ResetClickListener implements View.OnClickListener {
    final StationTableRequestFragment screen;

    ResetClickListener(StationTableRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.requestModel.resetToCurrent();
    }
}
