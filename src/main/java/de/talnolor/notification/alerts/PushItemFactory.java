package de.talnolor.notification.alerts;

/**
 * The push subscription of a connection, as the navigation makes it; see
 * {@link de.talnolor.notification.model.PushItemFactory}.
 */
public class PushItemFactory extends de.talnolor.notification.model.PushItemFactory {
    private PushItemFactory() {
    }
}
