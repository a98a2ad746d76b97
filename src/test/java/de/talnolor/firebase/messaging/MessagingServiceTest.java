package de.talnolor.firebase.messaging;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.ui.notification.push.PushAppTest;

/** A push message about a subscription brings it up to date and tells the app (broadcast UPDATE_DATA). */
public class MessagingServiceTest extends PushAppTest {

    @Test
    public void messageOfASubscriptionUpdatesTheApp() {
        setUpConnectionAlarm();
        String sid = SubscriptionStore.getIds(app).get(0);

        deliverMessage(new Intent().putExtra("sid", sid));
        assertTrue(settle(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                "de.talnolor.notification.NotificationAction.UPDATE_DATA".equals(i.getAction()) && sid.equals(i.getStringExtra("sid")))));
    }
}
