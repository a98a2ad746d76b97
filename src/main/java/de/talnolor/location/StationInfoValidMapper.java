/*
 * Treats location info as valid only when it exists and its location is not the type 99
 * placeholder, which StationHeaderObserver replaces once departure data arrives.
 */
package de.talnolor.location;

import android.arch.core.util.Function;

import de.talnolor.location.info.LocationInfoViewModel;

@SuppressWarnings("Convert2Diamond")
class StationInfoValidMapper implements Function<LocationInfoViewModel, Boolean> {

    @SuppressWarnings("FieldCanBeLocal")
    final StationBoardController mOwner;

    StationInfoValidMapper(StationBoardController owner) {
        mOwner = owner;
    }

    @Override
    public Boolean apply(LocationInfoViewModel input) {
        return isValidInfo(input);
    }

    public Boolean isValidInfo(LocationInfoViewModel input) {
        return input != null && input.getLocation().getType() != 99;
    }
}
