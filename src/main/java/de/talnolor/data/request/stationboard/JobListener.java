/*
 * Forwards each event of one paging request to the listeners of its switchable job, but only while
 * that request is the job's active one. Each method takes a filtered snapshot of the listeners
 * under the owner's lock and then calls them outside it, so events from a request that has since
 * been replaced are dropped.
 */
package de.talnolor.data.request.stationboard;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.app.ServerException;
import de.talnolor.data.Departure;
import de.talnolor.data.request.RequestError;

/**
 * Passes the events of one job of a switchable job on to its listeners, as long as that job is the
 * active one.
 */
class JobListener implements RequestListener {

    private final SwitchableJob owner;
    private final PagingRequest source;

    JobListener(SwitchableJob owner, PagingRequest source) {
        this.owner = owner;
        this.source = source;
    }

    private List<RequestListener> listeners() {
        synchronized (owner) {
            // The check is by identity, so late events from a replaced request reach no listener,
            // and the empty list makes the forwarding loop a no-op.
            if (owner.activeJob != source) return new ArrayList<>();
            return new ArrayList<>(owner.listeners);
        }
    }

    @Override
    public void onDataAdded(Departure d) {
        for (RequestListener l : listeners()) l.onDataAdded(d);
    }

    @Override
    public void onDataChanged(Departure d) {
        for (RequestListener l : listeners()) l.onDataChanged(d);
    }

    @Override
    public void onStart() {
        for (RequestListener l : listeners()) l.onStart();
    }

    @Override
    public void onFinish() {
        for (RequestListener l : listeners()) l.onFinish();
    }

    @Override
    public void onError(RequestError error) {
        for (RequestListener l : listeners()) l.onError(error);
    }

    @Override
    public void onServerError(ServerException e) {
        for (RequestListener l : listeners()) l.onServerError(e);
    }

    @Override
    public void onCancel() {
        for (RequestListener l : listeners()) l.onCancel();
    }
}
