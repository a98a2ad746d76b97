package de.talnolor.notification.items;

/**
 * The push subscription of a connection, as the overview screens make it; see
 * {@link de.talnolor.notification.model.PushItemFactory}.
 */
public class PushItemFactory extends de.talnolor.notification.model.PushItemFactory {
    private PushItemFactory() {
    }
}
