/*
 * Relays each event of one search service to the listeners of another service, its owner. Every
 * relay copies the owner's listener list under the owner's monitor, the same lock that setListener
 * takes, and then calls the listeners outside that lock. Typed events go through ConnectionEvents
 * with their search type. Errors, server errors and cancels go straight to the matching listener
 * method.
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
 * A listener that passes the events of one service on to the listeners of another (its owner).
 */
public abstract class ConnectionRequesterCallback extends ConnectionRequestCallback {

    /**
     * The requester whose listeners receive the events; this class only reads its list and never
     * changes it.
     */
    private final ConnectionRequester owner;

    protected ConnectionRequesterCallback(ConnectionRequester owner) {
        this.owner = owner;
    }

    private List<RequestProgressListener> listeners() {
        synchronized (owner) {
            // Iterating over a copy lets a listener add or remove listeners during a callback
            // without a ConcurrentModificationException. It also keeps listener code from running
            // while the owner is locked.
            return new ArrayList<>(owner.listeners);
        }
    }

    public void onStateChanged(SearchType type) {
        for (RequestProgressListener listener : listeners()) {
            ConnectionEvents.started(listener, type);
        }
    }

    public void onStateUpdated(SearchType type, ConnectionSet result) {
        for (RequestProgressListener listener : listeners()) {
            ConnectionEvents.updated(listener, type, result);
        }
    }

    public void onStateEnded(SearchType type) {
        for (RequestProgressListener listener : listeners()) {
            ConnectionEvents.finished(listener, type);
        }
    }

    public void onConnectionUpdated(Itinerary connection, ConnectionSet result) {
        for (RequestProgressListener listener : listeners()) {
            ConnectionEvents.connectionUpdated(listener, connection, result);
        }
    }

    public void onResult(RequestError error) {
        // onResult reports a RequestError through onError, while onError below reports a
        // ServerException through onServerError.
        for (RequestProgressListener listener : listeners()) {
            listener.onError(error);
        }
    }

    public void onError(ServerException error) {
        for (RequestProgressListener listener : listeners()) {
            listener.onServerError(error);
        }
    }

    public void onCancel() {
        for (RequestProgressListener listener : listeners()) {
            listener.onCancel();
        }
    }
}
