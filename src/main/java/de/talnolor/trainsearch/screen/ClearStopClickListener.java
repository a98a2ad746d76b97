package de.talnolor.trainsearch.screen;

import android.view.View;

import de.talnolor.data.GeoLocation;

class ClearStopClickListener implements View.OnClickListener {

    final SearchRequestScreen screen;

    ClearStopClickListener(SearchRequestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The cast selects the GeoLocation overload; updateViews() then shows an empty stop field.
        screen.request.setStop((GeoLocation)null);
        screen.updateViews();
    }
}
