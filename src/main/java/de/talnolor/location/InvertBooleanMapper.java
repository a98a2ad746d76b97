/*
 * Negates a Boolean for use as a mapping function and treats null as false, so null and false both
 * give true.
 */
package de.talnolor.location;

import android.arch.core.util.Function;

@SuppressWarnings("Convert2Diamond")
class InvertBooleanMapper implements Function<Boolean, Boolean> {

    @SuppressWarnings("FieldCanBeLocal")
    final StationBoardController mOwner;

    InvertBooleanMapper(StationBoardController owner) {
        mOwner = owner;
    }

    @Override
    public Boolean apply(Boolean input) {
        return negate(input);
    }

    public Boolean negate(Boolean input) {
        return input == null || !input;
    }
}
