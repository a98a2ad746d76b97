package de.talnolor.notification.push;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequestCallback;
import de.talnolor.app.ServerException;

/**
 * Listener for the time-based step of NotificationLookup. A found connection is passed on with an
 * EmptyConnectionList wrapper and the requester. A request error falls back to the key search, and
 * a server error ends the lookup with a failure.
 */
class DetailConnectionListener extends ConnectionRequestCallback {

    final NotificationLookup owner;

    DetailConnectionListener(NotificationLookup owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectionFound(Itinerary connection, ConnectionSet connectionSet) {
        // With no callback set, the listener stays attached and nothing is reported.
        if (owner.callback != null) {
            owner.connectionRequest.removeListener(owner.detailListener);
            owner.callback.onConnectionFound(connection,
                    new EmptyConnectionList(connection, owner.journeyRequest), owner.connectionRequest);
        }
    }

    @Override
    public void onRequestError(RequestError error) {
        // Detached before searchByKey installs the search listener on the same requester.
        owner.connectionRequest.removeListener(owner.detailListener);
        owner.searchByKey();
    }

    @Override
    public void onError(ServerException error) {
        owner.notifyFailure();
    }
}
