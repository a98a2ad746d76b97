package de.talnolor.notification.channel;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Creates the notification channels of the app (Android 8 and later).
 */
public class NotificationChannelHelper {

    private final Context context;

    public NotificationChannelHelper(Context context) {
        this.context = context;
    }

    /**
     * @param importance one of the NotificationManager.IMPORTANCE_ values (4 = high)
     */
    @TargetApi(26)
    public void createChannel(String id, CharSequence name, int importance) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(new NotificationChannel(id, name, importance));
        }
    }
}
