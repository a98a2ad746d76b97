/*
 * Negates a Boolean for use with Transformations.map.
 */
package de.talnolor.location.stationtable;

import android.arch.core.util.Function;
import android.support.annotation.Nullable;

class InvertBooleanMapper implements Function {

    final StationTableViewModel viewModel;

    InvertBooleanMapper(StationTableViewModel stationTableViewModel) {
        viewModel = stationTableViewModel;
    }

    @Override
    public  Object apply(Object input) {
        return invert((Boolean) input);
    }

    public Boolean invert(@Nullable Boolean bool) {
        // Null maps to true, so a missing has-results value counts as no results.
        return bool == null ? true : !bool;
    }
}
