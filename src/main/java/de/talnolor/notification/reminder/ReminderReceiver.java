package de.talnolor.notification.reminder;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import de.talnolor.main.TalnolorApp;
import de.talnolor.notification.channel.NotificationChannelHelper;
import de.talnolor.notification.model.NotificationType;
import de.talnolor.utils.NotificationUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * Shows a connection's reminder when its alarm goes off; a tap opens the app.
 */
public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new NotificationChannelHelper(context).createChannel("talnolor-reminder-channel",
                    context.getString(R.string.haf_pushdialog_set_reminder), 4);
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, TalnolorApp.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_IMMUTABLE);
        NotificationUtils.showNotification(context, 4, NotificationType.CONNECTION_REMINDER,
                new NotificationCompat.Builder(context, "talnolor-reminder-channel")
                        .setSmallIcon(R.drawable.haf_push_info_icon)
                        .setContentTitle(intent.getStringExtra("title"))
                        .setContentText(intent.getStringExtra("text"))
                        .setContentIntent(open)
                        .setAutoCancel(true)
                        .build());
    }
}
