/*
 * Forwards events from the paging station board request to the direction view model. Each added or
 * changed departure is posted as a success result. Errors, warnings and cancellation become error
 * results that keep the existing data. Raw data and finish events are ignored.
 */
package de.talnolor.location.stationtable;

import de.talnolor.app.ServerException;
import de.talnolor.data.Departure;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.stationboard.RequestListener;
import de.talnolor.utils.ErrorMessages;

import es.treenovum.desktop_app.ui.R;

class SearchResultListener implements RequestListener {
    final StationTableSearcher controller;

    SearchResultListener(StationTableSearcher stationTableSearcher) {
        controller = stationTableSearcher;
    }

    @Override
    public void onDataAdded(Departure data) {
        // Each event replaces the whole result with a success wrapping only this Departure.
        controller.owner.postResult(data);
    }

    @Override
    public void onDataChanged(Departure data) {
        controller.owner.postResult(data);
    }

    @Override
    public void onSearchError(RequestError searchError) {
        String errMsg = ErrorMessages.getMessage(controller.context, searchError);
        // Passing true keeps the departures already shown inside the error result instead of
        // posting null data.
        controller.owner.postError(errMsg, true);
    }

    @Override
    public void onSearchWarning(ServerException warning) {
        controller.owner.postError(ErrorMessages.getMessage(controller.context, warning), true);
    }

    @Override
    public void onDataReceived(byte[] data) {
    }

    @Override
    public void onSearchCancelled() {
        controller.owner.postError(controller.context.getString(R.string.haf_search_cancelled), true);
    }

    @Override
    public void onFinished() {
    }
}
