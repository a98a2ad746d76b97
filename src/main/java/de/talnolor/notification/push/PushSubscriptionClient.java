package de.talnolor.notification.push;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.app.MainConfig;
import de.talnolor.push.HttpClient;

/**
 * Front to the sync with the push server: removes single subscriptions and drops the whole
 * registration. Monitor subscriptions go through the timetable server's subscription services,
 * plain subscriptions through the news push server.
 */
public class PushSubscriptionClient {

    final SyncTaskBase task;

    PushSubscriptionClient(@NonNull Context context, @NonNull HttpClient httpClient) {
        this.task = createTask(context, httpClient);
    }

    public static PushSubscriptionClient getInstance(@NonNull Context context, @NonNull HttpClient httpClient) {
        return new PushSubscriptionClient(context, httpClient);
    }

    public static SyncTaskBase createTask(Context context, HttpClient httpClient) {
        if (MainConfig.getInstance().useMonitorSubscriptions()) {
            return new NotificationSyncTask(context, httpClient);
        }
        return new RssCmiSyncHandler(context, httpClient);
    }

    /** Removes the subscription from the push server and from the device. */
    public void unsubscribe(@NonNull String subscriptionId, @NonNull SyncCallback callback) {
        task.removeKeyAsync(subscriptionId, callback);
    }
}
