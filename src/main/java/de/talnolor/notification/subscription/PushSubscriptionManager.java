package de.talnolor.notification.subscription;

import android.content.Context;

import de.talnolor.data.Itinerary;
import de.talnolor.notification.push.PushSubscriptionClient;
import de.talnolor.notification.push.SyncCallback;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.push.HttpClientFactory;

/**
 * The push subscriptions of connections, found by the connection's checksum.
 */
public class PushSubscriptionManager {

    private final Context context;

    private PushSubscriptionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushSubscriptionManager getInstance(Context context) {
        return new PushSubscriptionManager(context);
    }

    public boolean isSubscribed(Itinerary connection) {
        return SubscriptionStore.findIdByChecksum(context, connection) != null;
    }

    /** Removes the connection's subscription at the push server and on the device, in the background. */
    public void removeSubscription(Itinerary connection) {
        String id = SubscriptionStore.findIdByChecksum(context, connection);
        if (id == null) {
            return;
        }
        PushSubscriptionClient.getInstance(context, HttpClientFactory.create(context)).unsubscribe(id, new SyncCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
