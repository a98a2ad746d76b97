/*
 * On a tap on the now button, records a tracking event and sets the time input to null. It selects
 * departure unless REQUEST_NOW_ENABLES_DEPARTURE is false (default true), then refreshes the time
 * input through resetInput.
 */
package de.talnolor.location.request;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.tracking.TrackingManager;

class NowClickListener implements View.OnClickListener {

    final StationTableRequestFragment screen;

    NowClickListener(StationTableRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        TrackingManager.trackEvent("stationboard-now-pressed");
        screen.nowInput.setTime(null);
        if (AppConfig.getInstance().getBooleanSetting("REQUEST_NOW_ENABLES_DEPARTURE",
                true)) {
            screen.departureToggle.setDeparture(true);
        }
        screen.resetInput();
    }
}
