/*
 * Describes a push channel by its identifier. Every other property has a default that returns null
 * or false, so an implementation overrides only what it supplies.
 */
package de.talnolor.data;

import java.util.List;

public interface PushChannel {
    String getChannelId();

    default String getName() {
        return null;
    }

    default String getAddress() {
        return null;
    }

    default String getLanguage() {
        return null;
    }

    default String getType() {
        return null;
    }

    default boolean isActive() {
        return false;
    }

    default List<PushChannelOption> getOptions() {
        return null;
    }

    default List<PushSubscriptionType> getSubscriptionTypes() {
        return null;
    }
}
