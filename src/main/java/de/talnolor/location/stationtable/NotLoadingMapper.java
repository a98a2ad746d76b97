/*
 * Maps a result status to whether loading has finished.
 */
package de.talnolor.location.stationtable;

import android.arch.core.util.Function;
import android.support.annotation.Nullable;

import de.talnolor.data.ResultStatus;

class NotLoadingMapper implements Function {

    final StationTableViewModel viewModel;

    NotLoadingMapper(StationTableViewModel stationTableViewModel) {
        viewModel = stationTableViewModel;
    }

    @Override
    public  Object apply(Object input) {
        return isNotLoading((ResultStatus) input);
    }

    public Boolean isNotLoading(@Nullable ResultStatus resultStatus) {
        // Null and LOADING both give false, and any other status, for example SUCCESS, gives true.
        // An absent result therefore never counts as finished.
        return resultStatus != null && resultStatus != ResultStatus.LOADING;
    }
}
