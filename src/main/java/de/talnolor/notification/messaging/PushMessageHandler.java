package de.talnolor.notification.messaging;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import de.talnolor.notification.push.PushSubscriptionClient;
import de.talnolor.notification.push.SyncCallback;
import de.talnolor.push.HttpClientFactory;

import java.util.Map;

/**
 * Handles a message of the push server. A message about a subscription ("sid") brings that
 * subscription up to date from the push server; then the app is told (broadcast UPDATE_DATA with
 * the sid), so a navigation of that connection refreshes it.
 */
public class PushMessageHandler {

    private final Context context;
    private final PushMessageProcessingListener listener;

    public PushMessageHandler(Context context, PushMessageProcessingListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void onMessage(Map<String, String> data) {
        final String sid = data != null ? data.get("sid") : null;
        if (TextUtils.isEmpty(sid)) {
            listener.onSuccess();
            return;
        }
        PushSubscriptionClient.createTask(context, HttpClientFactory.create(context)).syncKeyAsync(sid, new SyncCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String message) {
                notifyUpdate(sid);
                listener.onError();
            }

            @Override
            public void onFinish() {
                notifyUpdate(sid);
                listener.onSuccess();
            }
        });
    }

    private void notifyUpdate(String sid) {
        context.sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_DATA").putExtra("sid", sid));
    }
}
