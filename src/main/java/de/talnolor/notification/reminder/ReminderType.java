package de.talnolor.notification.reminder;

/**
 * The kinds of local reminders.
 */
public enum ReminderType {
    CONNECTION_REMINDER
}
