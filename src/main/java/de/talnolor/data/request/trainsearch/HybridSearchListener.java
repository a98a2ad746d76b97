/*
 * Relays the events of one search strategy to the hybrid search's listeners, but only while that
 * strategy is the owner's current one. The strategy check and the listener copy happen together
 * under the owner's lock, so a switch of strategy takes effect from the next event, and callbacks
 * run after the lock is released.
 */
package de.talnolor.data.request.trainsearch;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.app.ServerException;
import de.talnolor.data.TrainJourney;
import de.talnolor.data.request.RequestError;

/**
 * Passes the events of one search of a hybrid search on to its listeners, as long as that search
 * is the current one.
 */
class HybridSearchListener implements TrainSearchListener {

    private final HybridSearch owner;
    private final SearchStrategy source;

    HybridSearchListener(HybridSearch owner, SearchStrategy source) {
        this.owner = owner;
        this.source = source;
    }

    private List<TrainSearchListener> listeners() {
        synchronized (owner) {
            // Once another strategy becomes current, this relay returns an empty list, so results
            // or errors that arrive late from the old strategy are dropped without notice.
            if (owner.current != source) return new ArrayList<>();
            return new ArrayList<>(owner.listeners);
        }
    }

    @Override
    public void onResults(List<TrainJourney> results) {
        for (TrainSearchListener l : listeners()) l.onResults(results);
    }

    @Override
    public void onStart() {
        for (TrainSearchListener l : listeners()) l.onStart();
    }

    @Override
    public void onFinish() {
        for (TrainSearchListener l : listeners()) l.onFinish();
    }

    @Override
    public void onError(RequestError error) {
        for (TrainSearchListener l : listeners()) l.onError(error);
    }

    @Override
    public void onServerError(ServerException e) {
        for (TrainSearchListener l : listeners()) l.onServerError(e);
    }

    @Override
    public void onCancel() {
        for (TrainSearchListener l : listeners()) l.onCancel();
    }
}
