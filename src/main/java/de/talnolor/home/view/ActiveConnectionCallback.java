/*
 * Shows the result of re-requesting the active connection on the home screen. A new itinerary is
 * saved and then shown, while an error or a cancellation shows the itinerary given at construction
 * instead.
 */
package de.talnolor.home.view;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequestCallback;
import de.talnolor.home.storage.ActiveConnectionStore;

class ActiveConnectionCallback extends ConnectionRequestCallback {
    final HomeModuleActiveConnectionView view;

    /**
     * Fallback that is shown when the request ends without a new result.
     */
    private final Itinerary connection;

    ActiveConnectionCallback(HomeModuleActiveConnectionView view, Itinerary connection) {
        this.view = view;
        this.connection = connection;
    }

    @Override
    public void onConnectionResult(Itinerary conn, ConnectionSet connSet) {
        // Saved before showing, so the stored connection and the displayed one are the same
        // itinerary.
        ActiveConnectionStore.save(conn);
        view.showConnection(conn);
    }

    @Override
    public void onError(RequestError error) {
        view.showConnection(connection);
    }

    @Override
    public void onCancel() {
        view.showConnection(connection);
    }
}
