/*
 * Fans each action event of a group service out to the owner's listeners, mostly through the
 * ConnectionEvents helpers. Errors go to each listener's onError and cancellation to its onCancel.
 * Every method first takes a snapshot of the listener list while locked on the owner, then calls
 * the listeners outside the lock.
 */
package de.talnolor.data.request.connection.groups;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionEvents;
import de.talnolor.data.request.connection.ActionHandler;
import de.talnolor.data.request.connection.SearchType;

/**
 * Tells the listeners of a group service of its actions.
 */
class GroupActionHandler implements ActionHandler {

    private final ConnectionGroupRequestService owner;

    GroupActionHandler(ConnectionGroupRequestService owner) {
        this.owner = owner;
    }

    /**
     * The copy is made while holding the owner's monitor, so a listener that registers or
     * unregisters during a callback does not change the loop that is running, and no listener code
     * runs while the lock is held.
     */
    private List<RequestProgressListener> listeners() {
        synchronized (owner) {
            return new ArrayList<>(owner.listeners);
        }
    }

    @Override
    public void onActionStarted(SearchType type) {
        for (RequestProgressListener listener : listeners()) {
            ConnectionEvents.started(listener, type);
        }
    }

    @Override
    public void onActionUpdated(SearchType type, ConnectionSet results) {
        for (RequestProgressListener listener : listeners()) {
            ConnectionEvents.updated(listener, type, results);
        }
    }

    @Override
    public void onConnectionUpdated(Itinerary connection, ConnectionSet results) {
        for (RequestProgressListener listener : listeners()) {
            ConnectionEvents.connectionUpdated(listener, connection, results);
        }
    }

    @Override
    public void onActionFailed(RequestError error) {
        for (RequestProgressListener listener : listeners()) {
            listener.onError(error);
        }
    }

    @Override
    public void onActionFinished(SearchType type) {
        for (RequestProgressListener listener : listeners()) {
            ConnectionEvents.finished(listener, type);
        }
    }

    /**
     * Unlike the other events, cancellation carries no search type and goes to onCancel of each
     * listener.
     */
    @Override
    public void onAllCanceled() {
        for (RequestProgressListener listener : listeners()) {
            listener.onCancel();
        }
    }
}
