package de.talnolor.data.request.connection;

import android.support.annotation.MainThread;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.RequestProgressListener;

/**
 * Callbacks of a connection search. Every method is annotated to run on the main thread, so
 * implementations need no thread hand-off of their own.
 */
public interface ConnectionListener extends RequestProgressListener {

    /**
     * Will be run on main thread.
     *
     * @param connection The refreshed connection.
     * @param calendar   The connection set it belongs to.
     */
    @MainThread
    void refreshConnection(Itinerary connection, ConnectionSet calendar);

    /**
     * Will be run on main thread.
     *
     * @param requestType The type of search request.
     */
    @MainThread
    void onFirstConnection(SearchType requestType);

    /**
     * Will be run on main thread.
     *
     * @param requestType The type of search request.
     * @param calendar    The results.
     */
    @MainThread
    void onConnectionsFoundWithCalendar(SearchType requestType, ConnectionSet calendar);

    /**
     * Will be run on main thread.
     *
     * @param requestType The type of search request.
     */
    @MainThread
    void onConnectionsFound(SearchType requestType);
}
