package de.talnolor.notification.model;

/**
 * The kinds of local reminders, as the screens name them.
 */
public final class ReminderType {
    public static final de.talnolor.notification.reminder.ReminderType CONNECTION_REMINDER =
            de.talnolor.notification.reminder.ReminderType.CONNECTION_REMINDER;

    private ReminderType() {
    }
}
