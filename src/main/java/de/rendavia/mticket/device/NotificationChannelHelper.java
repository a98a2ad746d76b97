/*
 * Creates one low-importance notification channel on first use, caches it in a static field, and
 * returns its id on that and later calls. The channel name and description come from string
 * resources, and lights and vibration are off. Annotated for API level 26 and up.
 */
package de.rendavia.mticket.device;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import de.rentero.mobile.android.R;

/**
 * Helper class to get NotificationChannel Id
 */
public final class NotificationChannelHelper {

    private static NotificationChannel channel;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String getChannelId(Context context) {
        // Built once per process; later calls skip NotificationManager and return the cached
        // channel's id.
        if (channel == null) {
            final String channelName = context.getString(R.string.notification_channel_name);
            final String channelDescription = context.getString(R.string.notification_channel_description);
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                final NotificationChannel mChannel = new NotificationChannel("de.rendavia.notification.mobileshop.default", channelName, NotificationManager.IMPORTANCE_LOW);
                mChannel.setDescription(channelDescription);
                mChannel.enableLights(false);
                mChannel.enableVibration(false);
                notificationManager.createNotificationChannel(mChannel);
                channel = mChannel;
            } else {
                channel = null;
            }
        }
        return channel.getId();
    }
}
