package de.talnolor.notification.model;

import de.talnolor.data.Itinerary;
import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * What a notification is about: a connection, and the request it was found with.
 */
public interface NotificationSource {
    Itinerary getConnection();

    ConnectionRequest getRequest();
}
