package de.talnolor.location.info;

import android.arch.core.util.Function;

import de.talnolor.app.AppConfig;
import de.talnolor.data.GeoLocation;

class StationVisibilityFunction implements Function {

    final StationInfoViewModel owner;

    StationVisibilityFunction(StationInfoViewModel infoViewModel) {
        owner = infoViewModel;
    }

    @Override
    public Object apply(Object input) {
        return checkVisible((GeoLocation) input);
    }

    /**
     * Visible only for a type 1 location, and only while neither station info nor location info is
     * disabled in AppConfig.
     */
    public Boolean checkVisible(GeoLocation station) {
        return station != null && station.getType() == 1 && !AppConfig
                .getInstance().isStationInfoDisabled() && !AppConfig.getInstance().isLocationInfoDisabled();
    }
}
