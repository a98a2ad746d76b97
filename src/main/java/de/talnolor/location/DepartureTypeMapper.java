/*
 * Maps a station table tab to whether it is displayed. The departure and arrival tabs share one
 * flag read from the app configuration at construction, while the info tab, any other tab and null
 * map to false.
 */
package de.talnolor.location;

import android.arch.core.util.Function;

import de.talnolor.app.AppConfig;

@SuppressWarnings("Convert2Diamond")
class DepartureTypeMapper implements Function<StationTableTab, Boolean> {

    final StationBoardController mOwner;
    final boolean showDepartures;

    DepartureTypeMapper(StationBoardController owner) {
        mOwner = owner;
        // True when any of the three options holds. It is computed once here, so later
        // configuration changes don't reach an existing mapper.
        showDepartures = AppConfig.getInstance().getBooleanOption(
                "GROUPED_DEPARTURES", true) || AppConfig.getInstance().getBooleanOption(
                "STATIONTABLE_COUNTDOWN_SWITCH", true) || "OVERLAY".equals(AppConfig.getInstance().getStringOption("STATION_TABLE_PRODUCT_FILTER_TYPE"));
    }

    @Override
    public Boolean apply(StationTableTab input) {
        return isDisplayed(input);
    }

    public Boolean isDisplayed(StationTableTab input) {
        if (input != null) {
            switch (input) {
                case DEPARTURE:
                case ARRIVAL:
                    return showDepartures;

                case INFO:
                default:
                    break;
            }
        }
        return false;
    }
}
