package de.talnolor.notification.push;

/**
 * Empty package-private class with no members or behaviour.
 */
class NotificationPlaceholder {
}
