/*
 * Turns the current request into the header text, taken from the station source's later text for
 * the request's direction.
 */
package de.talnolor.location.stationtable;

import android.arch.core.util.Function;
import android.support.annotation.Nullable;

import de.talnolor.data.request.stationboard.StationBoardRequest;

class HeaderTextMapper implements Function {

    final StationTableViewModel viewModel;

    HeaderTextMapper(StationTableViewModel stationTableViewModel) {
        viewModel = stationTableViewModel;
    }

    @Override
    public  Object apply(Object input) {
        return buildHeaderText((StationBoardRequest) input);
    }

    /**
     * A null request counts as a departure request, so the departure text is used before any
     * request exists.
     */
    public String buildHeaderText(@Nullable StationBoardRequest request) {
        return viewModel.source.getStationSource().getLaterText(request == null || request.isDeparture());
    }
}
