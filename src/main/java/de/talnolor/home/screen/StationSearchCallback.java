package de.talnolor.home.screen;

import de.talnolor.app.ServerException;
import de.talnolor.data.Departure;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.stationboard.RequestListener;
import de.talnolor.utils.ErrorMessages;

import es.treenovum.desktop_app.ui.R;

/**
 * Listens to the paging request from loadNearbyLocation. Errors and cancellation reach the views
 * through setStatusMessage.
 */
class StationSearchCallback implements RequestListener {

    final NearbyDeparturesFragment fragment;

    StationSearchCallback(NearbyDeparturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onBytesReceived(byte[] bytes) {
    }

    @Override
    public void onError(RequestError error) {
        fragment.setStatusMessage(false, ErrorMessages.getMessage(fragment.app.getContext(), error));
    }

    @Override
    public void onServerError(ServerException e) {
        fragment.setStatusMessage(false, ErrorMessages.getMessage(fragment.app.getContext(), e));
    }

    @Override
    public void onCancel() {
        fragment.setStatusMessage(false, fragment.app.getContext().getString(R.string.haf_search_cancelled));
    }

    /**
     * A loaded board replaces the departures shown.
     */
    @Override
    public void onDataChanged(Departure departure) {
        fragment.adapter.setItems(departure);
        showDepartures();
    }

    /**
     * Each departure is appended. (The head measures its distance from the device's position, which
     * the pager and the location listener give it, not from the board's station.)
     */
    @Override
    public void onDataAdded(Departure departure) {
        fragment.adapter.addDeparture(departure);
        showDepartures();
    }

    private void showDepartures() {
        // the list shows what passes the filter, in place of the loading placeholder
        fragment.applyFilter(fragment.adapter.getFilter());
    }
}
