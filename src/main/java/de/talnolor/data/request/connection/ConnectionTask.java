/*
 * Turns the plain progress callbacks of one action into connection events for a set of listeners.
 * It works in one of two modes. With a service, it copies that service's listener list under the
 * service's monitor on every event. With a single target, it builds a one-element list instead. On
 * completion, connection listeners get the action type and the service's current result, while
 * errors, server errors and cancels pass straight through.
 */
package de.talnolor.data.request.connection;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.app.ServerException;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.ListenerHub;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;

/**
 * Passes the progress of one action of a service (offline kernel, park and walk) on to the
 * service's listeners: connection listeners hear the action type and the service's current result.
 */
public class ConnectionTask implements RequestProgressListener {

    /**
     * Each constructor assigns one of service and target and sets the other to null.
     */
    private final ListenerHub<?> service;
    private final RequestProgressListener target;
    private final SearchType type;

    public ConnectionTask(ListenerHub<?> service) {
        // Without a type, the action counts as a SEARCH.
        this(service, SearchType.SEARCH);
    }

    public ConnectionTask(ListenerHub<?> service, SearchType type) {
        this.service = service;
        this.target = null;
        this.type = type;
    }

    /** Passes the progress on to one callback. */
    public ConnectionTask(RequestProgressListener target, SearchType type) {
        this.service = null;
        this.target = target;
        this.type = type;
    }

    private List<RequestProgressListener> listeners() {
        if (service == null) {
            // With no service, the single target goes into a fresh list, so the loops below work
            // the same way in both modes.
            List<RequestProgressListener> single = new ArrayList<>();
            single.add(target);
            return single;
        }
        synchronized (service) {
            return new ArrayList<RequestProgressListener>(service.listeners);
        }
    }

    private ConnectionSet result() {
        // Only a ConnectionRequester has a result; any other hub, or target mode, yields null.
        return service instanceof ConnectionRequester ? ((ConnectionRequester) service).getConnectionSet() : null;
    }

    @Override
    public void onStart() {
        for (RequestProgressListener listener : listeners()) {
            ConnectionEvents.started(listener, type);
        }
    }

    @Override
    public void onComplete() {
        // The result is read once before the loop, so every listener gets the same set even if the
        // service replaces it meanwhile. Each listener hears updated and then finished.
        ConnectionSet result = result();
        for (RequestProgressListener listener : listeners()) {
            ConnectionEvents.updated(listener, type, result);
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
