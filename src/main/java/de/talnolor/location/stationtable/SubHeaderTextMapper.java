/*
 * Maps the request to the sub-header text, using the station source's title for the request's
 * direction instead of its later text.
 */
package de.talnolor.location.stationtable;

import android.arch.core.util.Function;
import android.support.annotation.Nullable;

import de.talnolor.data.request.stationboard.StationBoardRequest;

class SubHeaderTextMapper implements Function {

    final StationTableViewModel viewModel;

    SubHeaderTextMapper(StationTableViewModel stationTableViewModel) {
        viewModel = stationTableViewModel;
    }

    @Override
    public  Object apply(Object input) {
        return buildSubHeaderText((StationBoardRequest) input);
    }

    public String buildSubHeaderText(@Nullable StationBoardRequest request) {
        // A null request counts as a departure, matching the header mapper and TitleUpdater.
        return viewModel.source.getStationSource().getTitle(request == null || request.isDeparture());
    }
}
