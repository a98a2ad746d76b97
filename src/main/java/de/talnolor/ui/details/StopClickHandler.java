/*
 * Opens a station table for a tapped stop in the journey details, replacing the details screen on
 * the screen stack.
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.data.SectionStop;
import de.talnolor.data.GeoLocation;
import de.talnolor.location.StationTableScreen;
import de.talnolor.location.StationTableScreenFactory;
import de.talnolor.location.StationTableTab;
import de.talnolor.location.StationTableTabs;

class StopClickHandler implements StopClickListener {

    final JourneyDetailsScreen screen;

    StopClickHandler(JourneyDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onStopClick(SectionStop stop, View view) {
        // JOURNEY_DETAIL_STOPS_NOT_CLICKABLE makes every tap a no-op, and null stops are ignored.
        if (AppConfig.getInstance().getBooleanOption("JOURNEY_DETAIL_STOPS_NOT_CLICKABLE", false)){
            return;
        }

        if (stop == null) {
            return;
        }
        GeoLocation loc = stop.getLocation();
        // With MAIN_MAST_SUPPORT, a stop that has a main mast opens that main mast instead.
        if (AppConfig.getInstance().getBooleanOption("MAIN_MAST_SUPPORT", false) && loc.getMainMast() != null) {
            loc = loc.getMainMast();
        }
        StationTableTabs tabs = new StationTableTabs(StationTableTab.INFO);
        // Opens on the info tab with time data from buildStopData, which may be null; if the
        // factory returns null, the details stay shown.
        StationTableScreen stationTableScreen = StationTableScreenFactory.createScreenForStation(screen.getContext(), screen, tabs, loc, screen.buildStopData(stop));
        if (stationTableScreen != null) {
            screen.talnolorContext.getScreenStack().replaceScreen(stationTableScreen, screen, 7);
        }
    }
}
