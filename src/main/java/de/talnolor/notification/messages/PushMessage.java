package de.talnolor.notification.messages;

import de.talnolor.data.Itinerary;

/**
 * A message of the notification list about a connection.
 */
public interface PushMessage {
    Itinerary getConnection();
}
