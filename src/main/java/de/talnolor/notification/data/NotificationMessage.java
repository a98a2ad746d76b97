package de.talnolor.notification.data;

import de.talnolor.notification.messages.PushMessage;

/**
 * An entry of the notification list about a connection, such as a reminder.
 */
public interface NotificationMessage extends PushMessage {
}
