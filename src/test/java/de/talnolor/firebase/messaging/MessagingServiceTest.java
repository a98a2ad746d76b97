package de.talnolor.firebase.messaging;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;

import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.ui.notification.push.PushAppTest;

/**
 * A push message about a subscription brings it up to date, shows its new message as a
 * notification and tells the app (broadcast UPDATE_DATA).
 */
public class MessagingServiceTest extends PushAppTest {

    @Test
    public void messageOfASubscriptionShowsItAndUpdatesTheApp() {
        setUpConnectionAlarm();
        String sid = SubscriptionStore.getIds(app).get(0);

        // the push server learns of a delay of the subscribed connection and sends its message
        hci.addEvent(Integer.parseInt(sid), "Delay", "Your train leaves 10 minutes late.");
        deliverMessage(new Intent().putExtra("sid", sid));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(settle(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(n -> manager.getNotificationChannel(n.getChannelId()) != null
                && "Your train leaves 10 minutes late.".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))));
        assertTrue(settle(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                "de.talnolor.notification.NotificationAction.UPDATE_DATA".equals(i.getAction()) && sid.equals(i.getStringExtra("sid")))));
    }
}
