package de.talnolor.notification.messaging;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import de.talnolor.data.PushItem;
import de.talnolor.main.TalnolorApp;
import de.talnolor.notification.channel.NotificationChannelHelper;

import de.talnolor.notification.push.PushSubscriptionClient;
import de.talnolor.notification.push.SyncCallback;
import de.talnolor.notification.service.NotificationIds;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.push.HttpClientFactory;
import es.treenovum.desktop_app.ui.R;

import java.util.Map;

/**
 * Handles a message of the push server. A message about a subscription ("sid") brings that
 * subscription up to date from the push server; a message about it that is new then shows as a
 * notification, and the app is told (broadcast UPDATE_DATA with the sid), so a navigation of that
 * connection refreshes it.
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
            private int knownMessages;

            @Override
            public void onStart() {
                knownMessages = messageCount(sid);
            }

            @Override
            public void onError(String message) {
                notifyUpdate(sid);
                listener.onError();
            }

            @Override
            public void onFinish() {
                if (messageCount(sid) > knownMessages) {
                    showNewMessage(SubscriptionStore.load(context, sid));
                }
                notifyUpdate(sid);
                listener.onSuccess();
            }
        });
    }

    private int messageCount(String sid) {
        PushItem item = SubscriptionStore.load(context, sid);
        return item != null ? item.getMessageCount() : 0;
    }

    /** Shows the newest message of the subscription, unless it is a silent one or the message is read; a tap opens the app. */
    private void showNewMessage(PushItem item) {
        int last = item.getMessageCount() - 1;
        if (item.isSilent() || !item.isNewMessage(last)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new NotificationChannelHelper(context).createChannel("talnolor-push-channel",
                    context.getString(R.string.haf_title_push_subscriptions_screen), 4);
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, TalnolorApp.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, "talnolor-push-channel")
                .setSmallIcon(R.drawable.haf_push_info_icon)
                .setContentTitle(context.getString(R.string.haf_app_name))
                .setContentText(item.getMessageText(context, last))
                .setWhen(item.getMessageTime(last).getMillis())
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NotificationIds.nextId(), notification);
    }

    private void notifyUpdate(String sid) {
        context.sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_DATA").putExtra("sid", sid));
    }
}
