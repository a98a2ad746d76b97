package de.talnolor.utils;

import android.app.Notification;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;

import de.talnolor.notification.model.NotificationType;

/**
 * Shows and removes the app's notifications. A notification is known by its id together with its
 * type, which serves as the notification tag, so equal ids of different types do not collide.
 */
public final class NotificationUtils {

    private NotificationUtils() {
    }

    /** Shows the notification under the id and type; an earlier one with both is replaced. */
    public static void showNotification(@NonNull Context context, int id, @NonNull NotificationType type,
                                        @NonNull Notification notification) {
        NotificationManagerCompat.from(context).notify(type.name(), id, notification);
    }

    /** Removes the notification with the id and type, if shown. */
    public static void cancelNotifications(@NonNull Context context, int id, @NonNull NotificationType type) {
        NotificationManagerCompat.from(context).cancel(type.name(), id);
    }

    /**
     * Removes the notification with the id and type, using the application context; does nothing
     * before the app has a context.
     */
    public static void cancelNotifications(int id, @NonNull NotificationType type) {
        Context context = AppInfo.getAppContext();
        if (context != null) {
            cancelNotifications(context, id, type);
        }
    }
}
