package de.talnolor.notification.alerts;

/**
 * Who set up an alert: the navigation for its active connection, or the user.
 */
public enum AlertType {
    ACTIVE_CONNECTION_ALERT,
    USER_ALERT
}
