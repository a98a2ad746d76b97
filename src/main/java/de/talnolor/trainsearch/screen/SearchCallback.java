/*
 * Routes train search events into SearchResultScreen. Results replace the screen's journey list
 * and are displayed, errors become the placeholder message, and finishing or cancelling ends the
 * loading state. onFinished reads screen.journeys to decide whether to skip the list entirely.
 */
package de.talnolor.trainsearch.screen;

import de.talnolor.app.AppConfig;
import de.talnolor.app.ServerException;
import de.talnolor.data.Journey;
import de.talnolor.data.TrainJourney;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.trainsearch.TrainSearchListener;
import de.talnolor.utils.ErrorMessages;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

class SearchCallback implements TrainSearchListener {
    /*Recibe los datos de train search para mostrarlo como nos interese*/

    final SearchResultScreen screen;

    SearchCallback(SearchResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onError(RequestError error) {
        screen.showMessage(ErrorMessages.getMessage(screen.getContext(), error));
    }

    @Override
    public void onServerError(ServerException exception) {
        // Server errors always show the generic unknown-error string, whatever the exception
        // holds.
        String message = screen.getContext().getResources().getString(R.string.haf_error_unknown);
        screen.showMessage(message);
    }

    @Override
    // 如果只有一项就直接打开它
    public void onFinished() {
       screen.setLoading(false);

       // Exactly one result opens its details at once unless TRAINSEARCH_INSTANT_DETAILS is false
       // (the default is true). The details screen gets parentScreen, the request screen, as its
       // return screen, and code 9.
       if (screen.journeys.size() == 1
               && AppConfig.getInstance().getBoolean("TRAINSEARCH_INSTANT_DETAILS", true)) {
           screen.openJourney((Journey) screen.journeys.get(0), screen.parentScreen, 9);
       }
    }

    @Override
    public void onData(byte[] data) {
    }

    @Override
    public void onCancelled() {
        screen.setLoading(false);
    }

    @Override
    public void onResults(List<TrainJourney> results) {
        // The new list replaces the earlier reference, and showResults hands it to the adapter.
        screen.journeys = results;
        screen.showResults();
    }
}
