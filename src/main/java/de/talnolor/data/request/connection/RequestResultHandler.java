/*
 * Relays the progress of one online search action to every listener of its
 * ConnectionServiceContext, copying the listener list under the service's monitor for each event.
 * Besides relaying, it writes lastRequestType when an action starts. For a single refresh, it
 * swaps the refreshed connection into a SimpleConnectionSet before telling the listeners.
 */
package de.talnolor.data.request.connection;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.app.ServerException;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.result.SimpleConnectionSet;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;

/**
 * Passes the progress of one search action on to the listeners of its service. Connection
 * listeners hear the action type and the result; plain request listeners hear start, finish and
 * errors.
 */
class RequestResultHandler implements RequestProgressListener {

    final ConnectionServiceContext service;
    /**
     * onComplete and onConnectionResult use this type even when onStart was given another one.
     */
    final SearchType type;

    RequestResultHandler(ConnectionServiceContext service, SearchType type) {
        this.service = service;
        this.type = type;
    }

    private List<RequestProgressListener> listeners() {
        synchronized (service) {
            return new ArrayList<>(service.listeners);
        }
    }

    @Override
    public void onStart() {
        onStart(type);
    }

    void onStart(SearchType actionType) {
        // lastRequestType is set before any listener hears the start, so a listener that asks the
        // service during the callback sees the new type.
        service.lastRequestType = actionType;
        for (RequestProgressListener listener : listeners()) {
            ConnectionEvents.started(listener, actionType);
        }
    }

    @Override
    public void onComplete() {
        for (RequestProgressListener listener : listeners()) {
            // service.connections is read anew for each listener.
            ConnectionEvents.updated(listener, type, service.connections);
                ConnectionEvents.finished(listener, type);
        }
    }

    /** A single connection was refreshed; set is the refreshed set (now holding it), or null. */
    void onConnectionResult(Itinerary connection, ConnectionSet set) {
        // A null set fails the instanceof test and passes through unchanged, as does any set of
        // another type.
        if (set instanceof SimpleConnectionSet) {
            ((SimpleConnectionSet) set).replace(connection);
        }
        for (RequestProgressListener listener : listeners()) {
            ConnectionEvents.connectionUpdated(listener, connection, set);
                // Each listener hears connectionUpdated and then finished; there is no updated
                // event for the whole set.
                ConnectionEvents.finished(listener, type);
        }
    }

    @Override
    public void onError(RequestError error) {
        for (RequestProgressListener listener : listeners()) {
            listener.onError(error);
        }
    }

    @Override
    public void onServerError(ServerException e) {
        for (RequestProgressListener listener : listeners()) {
            listener.onServerError(e);
        }
    }

    @Override
    public void onCancel() {
        for (RequestProgressListener listener : listeners()) {
            listener.onCancel();
        }
    }
}
