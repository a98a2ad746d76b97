package de.talnolor.notification.model;

/**
 * The kinds of notifications the app shows.
 */
public enum NotificationType {
    CONNECTION_REMINDER
}
