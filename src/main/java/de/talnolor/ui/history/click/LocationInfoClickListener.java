/*
 * Opens the info tab of a station screen for a location picked from the location history. The base
 * class tracks the click first. This subclass then asks the factory for a station screen on the
 * info tab, built from the top screen and the selected location, and replaces that top screen with
 * it.
 */
package de.talnolor.ui.history.click;

import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.GeoLocation;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.location.StationTableScreen;
import de.talnolor.location.StationTableScreenFactory;
import de.talnolor.location.StationTableTab;
import de.talnolor.location.StationTableTabs;

/**
 * Location-history click callback for loading the station info, when selecting a station from the history
 *
 * @see de.talnolor.location.StationTableScreen
 * @see StationTableTab#INFO
 * @see StationTableScreenFactory
 */
public class LocationInfoClickListener extends LocationHistoryClickListener {

    public LocationInfoClickListener(TalnolorActivityHost owner) {
        super(owner);
    }

    @Override
    protected void onLocationClicked(@NonNull View v, GeoLocation selected) {
        TalnolorFragment currentScreen = host.getScreenStack().peekScreen(false);

        StationTableScreen stationScreen = StationTableScreenFactory.createScreenForStation(host.getContext(), currentScreen, new StationTableTabs(StationTableTab.INFO), selected, null);

        // The factory can return null, in which case the click changes nothing on screen.
        if (stationScreen != null)
            host.getScreenStack().replaceScreen(stationScreen, currentScreen, 7);
    }

}
