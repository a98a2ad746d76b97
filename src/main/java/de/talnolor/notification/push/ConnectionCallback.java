package de.talnolor.notification.push;

import de.talnolor.data.Connection3;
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
    void onConnectionFound(Connection3 connection, ConnectionSet result, ConnectionRequester request);

    /**
     * The lookup attempt for a journey was not successful.
     */
    void onFailure();
}
