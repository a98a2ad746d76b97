package de.talnolor.trainsearch.screen;

import android.view.View;

class TimeNowClickListener implements View.OnClickListener {

    final SearchRequestScreen screen;

    TimeNowClickListener(SearchRequestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Null time goes through the handler. Clearing a visible option's flag makes updateViews() show
        // its box checked.
        screen.searchHandler.setTime(null);

        if (screen.timeVisible) {
            screen.request.setFastestOnly(false);
        }
        if (screen.dateVisible) {
            screen.request.setReturnTrip(false);
        }

        screen.updateViews();
    }
}
