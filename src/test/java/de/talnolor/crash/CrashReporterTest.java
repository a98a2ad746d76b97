/*
 * Throws an uncaught exception on a thread named "worker" and checks which notification follows
 * under id 100. Before the settings dialog is accepted, no notification is posted. After Yes, a
 * notification appears on a channel the app has registered. Its content intent carries an
 * ACTION_SEND intent whose text holds the thread name, the exception and a log section. The
 * settings stack must be selected before answerCrashReports, because the button it clicks lives on
 * that screen.
 */
package de.talnolor.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;

import de.talnolor.main.LaunchedAppTest;
import es.treenovum.desktop_app.ui.R;

public class CrashReporterTest extends LaunchedAppTest {

    /**
     * Joining the thread waits until it has died, so the uncaught-exception handling has finished
     * before the notification is read. Returns null when nothing was posted under id 100.
     */
    private Notification crash(String message) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        }, "worker");
        thread.start();
        thread.join();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
    }

    /**
     * which is a DialogInterface button constant passed on to answerDialog after the settings
     * button opens the dialog.
     */
    private void answerCrashReports(int which) {
        activity.findViewById(R.id.button_settings_crashlytics).performClick();
        answerDialog(which);
    }

    @Test
    public void crashIsOfferedOnlyWhenAllowed() throws Exception {
        launch();
        assertNotNull(CrashReporterFactory.get());
        assertNull(crash("not allowed"));

        selectStack("settings");
        answerCrashReports(DialogInterface.BUTTON_POSITIVE);
        Notification offer = crash("boom");
        assertNotNull(offer);
        // The send intent is not the pending intent itself. It rides inside the pending intent's
        // saved intent as its EXTRA_INTENT.
        Intent send = shadowOf(offer.contentIntent).getSavedIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        // The body is the failure message, so a mismatch prints the whole report text.
        assertTrue(body, body.contains("Thread: worker") && body.contains("IllegalStateException: boom") && body.contains("---- LOG ----"));
        // the report shows on its channel, which the app created
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(offer.getChannelId(), "de.talnolor.android.basis.notification.standardchannel");
        assertNotNull(notifications.getNotificationChannel(offer.getChannelId()));

        answerCrashReports(DialogInterface.BUTTON_NEGATIVE);
    }
}
