/*
 * Relays the events of one requester inside a switchable service to the switchable service's
 * listeners, and drops them once another requester is active. The active check and the list copy
 * happen together under the owner's monitor, so a switch cannot happen between them. Both typed
 * connection events, sent through ConnectionEvents, and the plain start, finish, error, server
 * error and cancel callbacks are relayed.
 */
package de.talnolor.data.request.connection;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.app.ServerException;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;

/**
 * Passes the events of one requester of a switchable service on to the service's listeners, as
 * long as that requester is the active one.
 */
class ForwardListener extends ConnectionRequestCallback {

    private final SwitchableConnectionRequestService owner;
    /**
     * The requester whose events this listener carries; they count only while it is owner.active.
     */
    private final ConnectionRequester source;

    ForwardListener(SwitchableConnectionRequestService owner, ConnectionRequester source) {
        this.owner = owner;
        this.source = source;
    }

    private List<RequestProgressListener> listeners() {
        synchronized (owner) {
            // This is an identity comparison: events from an inactive requester get an empty list
            // and are dropped, not queued.
            if (owner.active != source) return new ArrayList<>();
            return new ArrayList<>(owner.listeners);
        }
    }

    @Override
    public void onStart(SearchType type) {
        // Listeners run on the copy, outside the owner's lock.
        for (RequestProgressListener l : listeners()) {
            ConnectionEvents.started(l, type);
        }
    }

    @Override
    public void onActionUpdated(SearchType type, ConnectionSet result) {
        for (RequestProgressListener l : listeners()) {
            ConnectionEvents.updated(l, type, result);
        }
    }

    @Override
    public void onActionFinished(SearchType type) {
        for (RequestProgressListener l : listeners()) {
            ConnectionEvents.finished(l, type);
        }
    }

    @Override
    public void onConnectionUpdated(Itinerary connection, ConnectionSet result) {
        for (RequestProgressListener l : listeners()) {
            ConnectionEvents.connectionUpdated(l, connection, result);
        }
    }

    @Override
    public void onStart() {
        // The plain callbacks are relayed as they are, without a search type.
        for (RequestProgressListener l : listeners()) l.onStart();
    }

    @Override
    public void onFinish() {
        for (RequestProgressListener l : listeners()) l.onFinish();
    }

    @Override
    public void onError(RequestError error) {
        for (RequestProgressListener l : listeners()) l.onError(error);
    }

    @Override
    public void onServerError(ServerException e) {
        for (RequestProgressListener l : listeners()) l.onServerError(e);
    }

    @Override
    public void onCancel() {
        for (RequestProgressListener l : listeners()) l.onCancel();
    }
}
