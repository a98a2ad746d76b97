/*
 * Turns failures of the nearby-departures request into the message text kept in the view's
 * savedState. Start and data callbacks are ignored.
 */
package de.talnolor.home.view;

import de.talnolor.app.ServerException;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.utils.ErrorMessages;

import es.treenovum.desktop_app.ui.R;

class NearbyDeparturesRequestListener implements RequestProgressListener {
    final HomeModuleNearbyDeparturesView view;

    NearbyDeparturesRequestListener(HomeModuleNearbyDeparturesView view) {
        this.view = view;
    }

    @Override
    public void onError(RequestError error) {
        // Each failure callback overwrites savedState, so if several arrive, the last one
        // determines the text.
        this.view.savedState = ErrorMessages.getErrorMessage(this.view.app.getContext(), error);
    }

    @Override
    public void onServerError(ServerException exception) {
        this.view.savedState = ErrorMessages.getServerErrorMessage(this.view.app.getContext(), exception);
    }

    @Override
    public void onCancel() {
        // Cancellation stores a fixed cancelled message instead of an error-derived one.
        this.view.savedState = this.view.app.getContext().getString(R.string.haf_search_cancelled);
    }

    @Override
    public void onStart() {
        // Do nothing
    }

    @Override
    public void onDataReceived(byte[] bytes) {
        // Do nothing
    }
}
