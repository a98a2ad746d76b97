package de.talnolor.notification.messages;

import de.talnolor.data.Connection3;

/**
 * A message of the notification list about a connection.
 */
public interface PushMessage {
    Connection3 getConnection();
}
