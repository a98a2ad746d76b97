package de.talnolor.notification.push;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.push.HttpClient;

/**
 * Withdraws the device from push messages: its subscriptions and channel at the push server and
 * the local push data.
 */
public class PushDeregistration extends PushSubscriptionClient {

    PushDeregistration(@NonNull Context context, @NonNull HttpClient httpClient) {
        super(context, httpClient);
    }

    public static PushDeregistration create(@NonNull Context context, @NonNull HttpClient httpClient) {
        return new PushDeregistration(context, httpClient);
    }

    public void execute(@NonNull SyncCallback callback) {
        task.runAsync(callback);
    }
}
