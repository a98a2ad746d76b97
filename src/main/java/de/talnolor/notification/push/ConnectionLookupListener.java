package de.talnolor.notification.push;

/**
 * Receives the result of a NotificationLookup started from the message list.
 */
public interface ConnectionLookupListener extends ConnectionCallback {
}
