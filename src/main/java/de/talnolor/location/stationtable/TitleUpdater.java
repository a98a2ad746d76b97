/*
 * Recomputes the title from the current result and request whenever either one changes. It prefers
 * the result's own title and otherwise uses the station source's title for the request's
 * direction.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.DataResult;
import de.talnolor.data.Departure;
import de.talnolor.data.request.stationboard.StationBoardRequest;

class TitleUpdater implements Observer {

    final StationTableViewModel viewModel;

    TitleUpdater(StationTableViewModel stationTableViewModel) {
        viewModel = stationTableViewModel;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        // The argument is ignored. Both current values are read, so a change on either source
        // leads to the same computation.
        DataResult<Departure> station = viewModel.source.getResultSource().getValue();
        StationBoardRequest request = viewModel.source.getRequestSource().getValue();
        String title = null;
        if (station != null) {
            title = station.title;
        }
        // Covers both a missing result and a result without a title; a null request counts as a
        // departure.
        if (title == null) {
            title = viewModel.source.getStationSource().getTitle(request == null || request.isDeparture());
        }
        // postValue delivers the title to observers on the main thread, not synchronously.
        viewModel.title.postValue(title);
    }
}
