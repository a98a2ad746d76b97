/*
 * Runs a one-field search and acts on its first result. run does a blocking location search for
 * the query near the view's location, with this object as progress listener. A connection request
 * opens the connection request screen, a station board request for a location of type 1 opens the
 * station board, and no result posts a toast. Request errors are shown as a dialog on the main
 * thread; app errors and cancellation are ignored.
 */
package de.talnolor.home.view;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.app.ServerException;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.location.request.LocationRequests;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.LocationSearch;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import de.talnolor.utils.AppInfo;

import java.util.List;

/** Handler for result from simple search. */
class SearchResultHandler implements RequestProgressListener, Runnable {
    private String query;
    final HomeModuleOneFieldSearchView moduleView;


    SearchResultHandler(HomeModuleOneFieldSearchView view, String query) {
        moduleView = view;
        this.query = query;
    }

    @Override
    public void run() {
        List<BaseRequest> requests = LocationSearch.searchLocations(moduleView.getContext(), query, moduleView.location, HttpClientFactory.create(moduleView.getContext()), this);

        // Only the first request is used and any others are ignored; a null list is handled the
        // same as an empty one.
        if (requests != null && requests.size() > 0) {
            BaseRequest response = requests.get(0);
            if (response instanceof ConnectionRequest) {
                ConnectionRequestScreen.show(moduleView.host.getScreenStack(), moduleView.host, (ConnectionRequest) response, true, null, true, false);
            } else if (response instanceof StationBoardRequest && response.getLocation() != null && response.getLocation().getType() == 1) {
                LocationRequests.openStationBoard(moduleView.host.getActivity(), moduleView.host.getScreenStack(), moduleView.host.getSearchRequester(), (StationBoardRequest) response, true);
            }
        } else {
            AppInfo.runOnMainThread(new NoResultToast(this));
        }
    }

    @Override
    public void onData(byte[] bufView) {
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onRequestError(RequestError errornr) {
        AppInfo.runOnMainThread(new ErrorDialogRunnable(this, errornr));
    }

    @Override
    public void onAppError(ServerException error) {
    }

    @Override
    public void onCancelled() {
    }

}
