/*
 * Receives the outcome of the nearby stations request and feeds it back to NearbyStationsFragment.
 * Each cancel, error or result callback sets the load state to DONE, so applyPendingUi does not
 * start the search again. Errors and empty results become an error dialog, while start and
 * raw-data events are ignored.
 */
package de.talnolor.ui.details;

import de.talnolor.app.ServerException;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.search.ResultListener;
import de.talnolor.utils.ErrorMessages;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

class NearbyRequestCallback implements ResultListener {

    final NearbyStationsFragment owner;

    NearbyRequestCallback(NearbyStationsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRawData(byte[] rawValues) {
    }

    @Override
    public void onCancel() {
        // A cancel shows nothing; it only ends the running state.
        owner.loadState = NearbyLoadState.DONE;
    }

    @Override
    public void onError(RequestError exc) {
        owner.loadState = NearbyLoadState.DONE;
        owner.showErrorMessage(
                ErrorMessages.getRequestErrorMessage(owner.getContext(), exc));
    }

    @Override
    public void onServerError(ServerException exc) {
        owner.loadState = NearbyLoadState.DONE;
        owner.showErrorMessage(
                ErrorMessages.getServerErrorMessage(owner.getContext(), exc));
    }

    @Override
    public void onResults(List<GeoLocation> result) {
        owner.loadState = NearbyLoadState.DONE;
        // In search mode 0, a single hit goes straight back to the caller without showing the
        // list. Any other non-empty result is listed; for example, one station in mode 4 or two
        // stations in mode 0.
        if (result != null && result.size() == 1
                && owner.searchMode == 0) {
            owner.returnSelectedLocation(result.get(0));
        } else if (result != null && result.size() > 0) {
            owner.showLocations(result);
        } else {
            // A null or empty result shows the no-locations text through the same error dialog,
            // whose buttons return to the parent screen.
            owner.showErrorMessage(owner.getContext().getString(R.string.haf_no_locations_nearby));
        }
    }
}
