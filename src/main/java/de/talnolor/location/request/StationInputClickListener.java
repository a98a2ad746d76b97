/*
 * Opens the location search screen when the station field is tapped. The search uses request code
 * 100, compact mode unless multi-departure mode is on, no voice button, and the current station
 * name as initial text (null when no station is set). Its hint depends on multi-departure mode,
 * while its title always uses the single-station hint text. The built fragment is handed to the
 * screen's view navigator with code 7.
 */
package de.talnolor.location.request;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.ui.details.LocationSearchBuilder;
import de.talnolor.ui.details.LocationSearchFragment;

import es.treenovum.desktop_app.ui.R;

class StationInputClickListener implements View.OnClickListener {

    final StationTableRequestFragment screen;

    StationInputClickListener(StationTableRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
            LocationSearchFragment stationSearchDialog = new LocationSearchBuilder(screen
                    .getContext(), screen, screen.requestHandler)
                    .withRequestCode(100)
                    .withCompactMode(!AppConfig.getInstance().isMultiDepartureMode())
                    .withVoiceButton(false)
                    .withInitialText(screen.getRequest()
                            .getStation() != null ? screen.getRequest().getStation().getName() : null)
                    .withHint(screen.getContext().getString(AppConfig
                            .getInstance().isMultiDepartureMode()
                            ? R.string.haf_hint_station_multi_departure
                            : R.string.haf_hint_station))
                    .build();
            stationSearchDialog.setTitleText(screen.getContext()
                    .getString(R.string.haf_hint_station));
            screen.getViewNavigator().navigate(stationSearchDialog, screen, 7);
    }
}
