/*
 * Declares six callbacks: an action started and finished per search type, new results, a refreshed
 * connection with its set, a failure carrying a RequestError, and cancellation of all.
 */
package de.talnolor.data.request.connection;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.RequestError;

/**
 * Receives the progress of a group's actions.
 */
public interface ActionHandler {
    void onActionStarted(SearchType type);

    void onActionUpdated(SearchType type, ConnectionSet results);

    void onConnectionUpdated(Itinerary connection, ConnectionSet results);

    void onActionFailed(RequestError error);

    void onActionFinished(SearchType type);

    void onAllCanceled();
}
