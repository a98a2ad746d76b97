/*
 * Pulls the status out of a station result for the view model's request state LiveData, which
 * NotLoadingMapper then maps further.
 */
package de.talnolor.location.stationtable;

import android.arch.core.util.Function;
import android.support.annotation.Nullable;

import de.talnolor.data.DataResult;
import de.talnolor.data.Departure;
import de.talnolor.data.ResultStatus;

class StatusExtractor implements Function {

    final StationTableViewModel viewModel;

    StatusExtractor(StationTableViewModel stationTableViewModel) {
        viewModel = stationTableViewModel;
    }

    @Override
    public  Object apply(Object input) {
        return extractStatus((DataResult<Departure>) input);
    }

    @Nullable
    public ResultStatus extractStatus(@Nullable DataResult<Departure> data) {
        // A null result gives a null status, which NotLoadingMapper treats as not finished.
        return data == null ? null : data.status;
    }
}
