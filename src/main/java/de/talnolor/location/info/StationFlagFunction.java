/*
 * Mapping function for StationInfoViewModel's station flag. It gives true only for a non-null
 * location whose type is 1 and reads no configuration.
 */
package de.talnolor.location.info;

import android.arch.core.util.Function;

import de.talnolor.data.GeoLocation;

class StationFlagFunction implements Function {

    final StationInfoViewModel owner;

    StationFlagFunction(StationInfoViewModel stationInfoViewModel) {
        owner = stationInfoViewModel;
    }

    @Override
    public Object apply(Object input) {
        // A null input gives false, not a null Boolean.
        return isStationType((GeoLocation) input);
    }

    public Boolean isStationType(GeoLocation station) {
        return station != null && station.getType() == 1;
    }
}
