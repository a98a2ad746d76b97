/*
 * Saves a refreshed itinerary to the connection history as a new event. The request is taken from
 * the current first history entry only when that entry is a FlaggedEntry; for any other entry, or
 * an empty history, the event carries a null request.
 */
package de.talnolor.home.storage;

import android.support.annotation.NonNull;

import de.talnolor.data.Itinerary;
import de.talnolor.data.history.ConnectionHistory;
import de.talnolor.data.history.FlaggedEntry;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.HistoryEvent;
import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * Replaces the active connection with a refreshed copy; the request it was found with is kept.
 */
public final class ActiveConnectionStore {

    private ActiveConnectionStore() {
    }

    public static void save(@NonNull Itinerary connection) {
        ConnectionHistory history = ConnectionHistory.getInstance();
        HistoryItem<Itinerary> first = history.getFirst();
        ConnectionRequest request = first instanceof FlaggedEntry ? ((FlaggedEntry) first).getRequest() : null;
        history.save(new HistoryEvent(connection, request, null));
    }
}
