package de.talnolor.utils;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the objects that registered for app events. It holds them weakly, so registering keeps
 * nothing alive.
 */
public final class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private final Map<Object, Boolean> subscribers = Collections.synchronizedMap(new WeakHashMap<>());

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        if (subscriber != null) {
            subscribers.put(subscriber, Boolean.TRUE);
        }
    }
}
