/*
 * Click handler shared by all options views of the screen: it flips the options toggle if one
 * exists and records a tracking event. It then opens the station search dialog in text-toggle
 * mode, or the options panel otherwise.
 */
package de.talnolor.location.request;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.tracking.TrackingManager;

class OptionsClickListener implements View.OnClickListener {

    final StationTableRequestFragment screen;

    OptionsClickListener(StationTableRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (screen.optionsToggle != null) {
            screen.optionsToggle.setChecked(!screen.optionsToggle.isChecked());
        }

        TrackingManager.trackEvent("stationboard-options-pressed");

        if (AppConfig.getInstance().isTextToggleOptions()) {
            screen.showStationDialog();
        } else {
            screen.showOptions();
        }
    }
}
