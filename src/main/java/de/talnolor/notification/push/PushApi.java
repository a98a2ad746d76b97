/*
 * Offers removal of a single push server subscription under the name deleteSubscription. It reuses
 * the sync task that PushSubscriptionClient chooses from the configuration.
 */
package de.talnolor.notification.push;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.push.HttpClient;

/**
 * The push server's subscriptions, as the navigation removes them.
 */
public class PushApi extends PushSubscriptionClient {

    PushApi(@NonNull Context context, @NonNull HttpClient httpClient) {
        super(context, httpClient);
    }

    public static PushApi create(@NonNull Context context, @NonNull HttpClient httpClient) {
        return new PushApi(context, httpClient);
    }

    public void deleteSubscription(@NonNull String subscriptionId, @NonNull SyncCallback callback) {
        // Passes the id on to the inherited unsubscribe, which starts the task's asynchronous key
        // removal and reports the outcome to the callback.
        unsubscribe(subscriptionId, callback);
    }
}
