package de.talnolor.notification.reminder;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import de.talnolor.data.CurrentTime;
import de.talnolor.ui.notification.push.PushAppTest;
import de.talnolor.ui.notification.push.PushCenterScreen;
import de.talnolor.ui.notification.push.ReminderSetupScreen;
import es.treenovum.desktop_app.ui.R;

/** The change reminder of a connection: set in its details, its alarm shows it, the push center lists it. */
public class ReminderTest extends PushAppTest {

    @Test
    public void reminderGoesOffAndIsListed() throws Exception {
        openConnectionDetails();
        find(activity.getWindow().getDecorView(), "Alarm").performClick();
        pick("Set change reminder");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ReminderSetupScreen && activity.getCurrentScreen().getView() != null));
        find(activity.getCurrentScreen().getView(), "Reminder to get on").performClick();
        pick("10");
        find(activity.getCurrentScreen().getView(), "OK").performClick();

        // 10 minutes before the departure, tomorrow from 10:00 on
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= new CurrentTime(new CurrentTime().getDay() + 1, 950).getMillis());
        alarm.operation.send();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(settle(() -> shadowOf(notifications).getNotification("CONNECTION_REMINDER", 4) != null));
        assertTrue(shadowOf(notifications).getNotification("CONNECTION_REMINDER", 4).extras.getString(Notification.EXTRA_TEXT).equals("Reminder to get on"));

        activity.selectStack("push", false);
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof PushCenterScreen && screenTexts().contains(", Reminder to get on")));
    }

    /** In the dialog shown last, the item that starts with the label. */
    private void pick(String label) {
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_listview);
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemAtPosition(i).toString().startsWith(label)) {
                items.performItemClick(items.getChildAt(i), i, i);
            }
        }
    }
}
