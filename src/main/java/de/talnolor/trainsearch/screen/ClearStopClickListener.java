package de.talnolor.trainsearch.screen;

import android.view.View;

import de.talnolor.data.Location2;

class ClearStopClickListener implements View.OnClickListener {

    final SearchRequestScreen screen;

    ClearStopClickListener(SearchRequestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The cast selects the Location2 overload; clear() then shows an empty stop field.
        screen.request.setStop((Location2)null);
        screen.updateViews();
    }
}
