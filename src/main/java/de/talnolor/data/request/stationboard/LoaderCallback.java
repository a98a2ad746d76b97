package de.talnolor.data.request.stationboard;

import de.talnolor.data.Departure;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.app.ServerException;
import de.talnolor.data.request.ListenerHub;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;

/**
 * Passes the progress of a station board load on to the listeners of its loader.
 */
class LoaderCallback implements RequestProgressListener {

    private final ListenerHub<?> owner;
    private final boolean onlyNew;
    /** The board that a load of newer entries goes on from; null for a new board. */
    private final Departure earlier;

    LoaderCallback(ListenerHub<?> owner, boolean onlyNew) {
        this.owner = owner;
        this.onlyNew = onlyNew;
        this.earlier = onlyNew && owner instanceof PagingRequest ? ((PagingRequest) owner).results : null;
    }

    private List<RequestProgressListener> listeners() {
        synchronized (owner) {
            return new ArrayList<RequestProgressListener>(owner.listeners);
        }
    }

    /** Whether the load only adds newer entries to the board. */
    boolean isOnlyNew() {
        return onlyNew;
    }

    @Override
    public void onStart() {
        for (RequestProgressListener listener : listeners()) listener.onStart();
    }

    @Override
    public void showError(RequestError error) {
        for (RequestProgressListener listener : listeners()) listener.onError(error);
    }

    /**
     * The loaded board goes to the board listeners: added for a load of newer entries (which go
     * on the board after its earlier ones), else changed.
     */
    @Override
    public void onFinished() {
        Departure results = owner instanceof PagingRequest ? ((PagingRequest) owner).results : null;
        if (onlyNew && earlier != null && results != null && results != earlier) {
            results = new PagedDeparture(earlier, results);
            ((PagingRequest) owner).results = results;
        }
        for (RequestProgressListener listener : listeners()) {
            if (results != null && listener instanceof RequestListener) {
                if (onlyNew) {
                    ((RequestListener) listener).onDataAdded(results);
                } else {
                    ((RequestListener) listener).onDataChanged(results);
                }
            }
            listener.onFinish();
        }
    }

    @Override
    public void showException(ServerException e) {
        for (RequestProgressListener listener : listeners()) listener.onServerError(e);
    }
}
