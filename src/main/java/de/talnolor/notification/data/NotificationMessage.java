package de.talnolor.notification.data;

import de.talnolor.notification.messages.PushMessage;
import de.talnolor.notification.reminder.ReminderType;

/**
 * An entry of the notification list about a connection, such as a reminder.
 */
public interface NotificationMessage extends PushMessage {

    /** The kind of reminder the entry is tracked as. */
    ReminderType getTrackingInfo();
}
