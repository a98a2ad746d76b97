/*
 * Gives callers a factory for the inherited unsubscribe, whose sync task the superclass
 * constructor picks from the monitor-subscription setting.
 */
package de.talnolor.notification.push;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.push.HttpClient;

/**
 * Removes single subscriptions, as PushSubscriptionClient does.
 */
public class PushUnsubscriber extends PushSubscriptionClient {

    PushUnsubscriber(@NonNull Context context, @NonNull HttpClient httpClient) {
        super(context, httpClient);
    }

    /**
     * Each call builds a new instance and so a new sync task; nothing is cached or shared between
     * calls.
     */
    public static PushUnsubscriber create(@NonNull Context context, @NonNull HttpClient httpClient) {
        return new PushUnsubscriber(context, httpClient);
    }
}
