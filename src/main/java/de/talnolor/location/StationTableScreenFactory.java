/*
 * Builds station table screens from a station or a board request. Each screen gets its parent, a
 * fresh LocationViewModel holding an info model for the request's location, and a tab set chosen
 * from location type, configuration and request direction. The model is set before the tabs,
 * because applyTabs reads it.
 */
package de.talnolor.location;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.location.info.LocationInfoViewModel;

public class StationTableScreenFactory {

    /**
     * Creates a StationTableScreen based on a station.
     */
    public static StationTableScreen createScreenForStation(@NonNull Context context,
                                                      @Nullable TalnolorFragment parent,
                                                      @NonNull StationTableTabs tabs,
                                                      @NonNull GeoLocation origin,
                                                      @Nullable CurrentTime time) {
        // With no time given and REQUEST_NOW_SETS_NOW_MODE off, the request gets a new CurrentTime
        // instead of null.
        if (time == null && !AppConfig.getInstance().getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)) {
            time = new CurrentTime();
        }

        StationBoardRequest req = new StationBoardRequest(origin, time, true);
        return createScreenForRequest(context, parent, tabs, req);
    }

    public static StationTableScreen createScreenForRequest(@NonNull Context context,
                                                      @Nullable TalnolorFragment parent,
                                                      @Nullable StationTableTabs tabs,
                                                      @NonNull StationBoardRequest req) {
        StationTableScreen screen = new StationTableScreen();
        screen.setParentFragment(parent);
        LocationInfoViewModel infoModel = new LocationInfoViewModel(context, req.getLocation());
        LocationViewModel vm = new LocationViewModel(context, null, req, infoModel);
        screen.setScreenModel(vm);

        // Requested tabs are replaced by an info-only set when the location type is neither 1 nor
        // 99 and station tables are not enabled for all locations, or whenever station-info-only
        // is configured. Because && binds tighter than ||, the info-only setting applies on its
        // own.
        if (req.getLocation().getType() != 1 && req.getLocation().getType() != 99 && !MainConfig.getInstance().isStationTableForAllLocations()
                || MainConfig.getInstance().isStationInfoOnly()) {
            tabs = new StationTableTabs(new StationTableTab[]{StationTableTab.INFO}, StationTableTab.INFO);
        }

        // With no tabs given, the info tab opens first when SHOW_INFO_TAB_FIRST is set; otherwise
        // the tab follows the request's direction, e.g. an arrival request starts on ARRIVAL.
        if (tabs == null) {
            if (AppConfig.getInstance().getBoolean("SHOW_INFO_TAB_FIRST", false)) {
                tabs = new StationTableTabs(StationTableTab.INFO);
            } else {
                StationTableTab initialTab = req.isDeparture()
                        ? StationTableTab.DEPARTURE
                        : StationTableTab.ARRIVAL;
                tabs = new StationTableTabs(initialTab);
            }
        }
        screen.applyTabs(tabs);

        return screen;
    }

}
