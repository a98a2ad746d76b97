package de.talnolor.location.stationtable;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the dark background closes the options overlay and is consumed.
 */
class BackgroundTouchListener implements View.OnTouchListener {
    final StationTableOverviewOptions owner;

    BackgroundTouchListener(StationTableOverviewOptions owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.setVisibility(View.GONE);
        }
        return true;
    }
}
