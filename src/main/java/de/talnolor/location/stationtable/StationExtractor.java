/*
 * Unwraps the departure data from a station result for the view model's station LiveData.
 */
package de.talnolor.location.stationtable;

import android.arch.core.util.Function;
import android.support.annotation.Nullable;

import de.talnolor.data.DataResult;
import de.talnolor.data.Departure;

class StationExtractor implements Function {

    final StationTableViewModel viewModel;

    StationExtractor(StationTableViewModel stationTableViewModel) {
        viewModel = stationTableViewModel;
    }

    @Override
    public  Object apply(Object input) {
        return extractStation((DataResult<Departure>) input);
    }

    @Nullable
    public Departure extractStation(@Nullable DataResult<Departure> data) {
        // A null result and a result without data both yield null, so observers must accept a
        // missing station.
        return data == null ? null : data.data;
    }
}
