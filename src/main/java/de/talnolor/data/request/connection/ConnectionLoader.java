package de.talnolor.data.request.connection;

import android.content.Context;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Connection3;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.Location2;
import de.talnolor.data.request.ErrorCode;
import de.talnolor.data.request.RequestCallback;
import de.talnolor.fragment.TalnolorFragment;

/**
 * Runs a connection search for a screen: checks the request's input, starts the search service
 * and tells the callback of the progress. Run it on its own thread.
 */
public class ConnectionLoader implements de.talnolor.data.request.RequestLoader {

    private final Context context;
    private final ConnectionRequest request;
    private final RequestCallback callback;
    private final TalnolorFragment requester;
    private final Object extra;
    private volatile boolean cancelled;
    private ConnectionRequester service;

    public ConnectionLoader(TalnolorActivityHost host, ConnectionRequest request, RequestCallback callback,
                            TalnolorFragment requester, Object extra) {
        this(host.getContext(), request, callback, requester, extra);
    }

    public ConnectionLoader(Context context, ConnectionRequest request, RequestCallback callback,
                            TalnolorFragment requester, Object extra) {
        this.context = context;
        this.request = request;
        this.callback = callback;
        this.requester = requester;
        this.extra = extra;
    }

    @Override
    public void run() {
        Location2 origin = request.getOrigin();
        Location2 destination = request.getDestination();
        if (origin == null || destination == null) {
            callback.onError(request, ErrorCode.INPUT_INCOMPLETE_STATION, origin == null ? null : destination);
            return;
        }
        if (origin.equals(destination)) {
            callback.onError(request, ErrorCode.INPUT_EQUIVALENT, destination);
            return;
        }
        synchronized (this) {
            if (cancelled) return;
            service = ConnectionSearchFactory.create(context, request);
            service.addListener(new Forward());
        }
        callback.onSuccess(request);
        service.search();
    }

    /** Stops the search; true if a search was running. */
    public synchronized boolean cancel() {
        cancelled = true;
        if (service != null) {
            service.cancel();
            return true;
        }
        return false;
    }

    /** Passes the service's events on to the callback. */
    private final class Forward extends ConnectionRequestCallback {
        @Override
        public void onStart(SearchType type) {
            callback.onSearchStarted(type);
        }

        @Override
        public void onActionUpdated(SearchType type, ConnectionSet result) {
            callback.onConnectionsReceived(type, result);
        }

        @Override
        public void onConnectionUpdated(Connection3 connection, ConnectionSet result) {
            callback.onConnectionRefreshed(connection, result);
        }

        @Override
        public void onActionFinished(SearchType type) {
            callback.onSearchFinished(type);
        }

        @Override
        public void onError(de.talnolor.data.request.RequestError error) {
            callback.onSearchFinished(SearchType.NOP);
        }

        @Override
        public void onCancel() {
            callback.onError(request, ErrorCode.CANCELED, null);
        }
    }
}
