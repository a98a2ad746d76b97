package de.talnolor.notification.push;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.connection.ConnectionRequester;

/**
 * Receives the result of a NotificationLookup. On success, result is an EmptyConnectionList
 * wrapping the connection.
 */
public interface ConnectionCallback {
    /**
     * The lookup attempt for a journey was successful.
     *
     * @param connection Journey which was requested.
     * @param result     Connection set holding the requested journey.
     * @param request    Instance of originating connection request.
     */
    void onConnectionFound(Itinerary connection, ConnectionSet result, ConnectionRequester request);

    /**
     * The lookup attempt for a journey was not successful.
     */
    void onFailure();
}
