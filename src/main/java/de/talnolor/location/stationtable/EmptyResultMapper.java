/*
 * Maps a departure result to whether the empty state should show, for use with
 * Transformations.map.
 */
package de.talnolor.location.stationtable;

import android.arch.core.util.Function;
import android.support.annotation.Nullable;

import de.talnolor.data.DataResult;
import de.talnolor.data.Departure;
import de.talnolor.data.ResultStatus;

class EmptyResultMapper implements Function {

    final StationTableViewModel viewModel;

    EmptyResultMapper(StationTableViewModel stationTableViewModel) {
        viewModel = stationTableViewModel;
    }

    @Override
    public  Object apply(Object input) {
        return isEmptyResult((DataResult<Departure>) input);
    }

    /**
     * True only for a finished result with no data or zero entries. Null or LOADING gives false;
     * for example, SUCCESS with 0 entries gives true.
     */
    public Boolean isEmptyResult(@Nullable DataResult<Departure> data) {
        return data != null && data.status != ResultStatus.LOADING
                && (data.data == null || data.data.getEntryCount() == 0);
    }
}
