/*
 * Checks the connection reminders end to end: the test sets three reminder offsets on a
 * connection's details and reads back the alarms they schedule. It checks each trigger time
 * against the connection's rides, fires one alarm and then looks for the resulting notification
 * and the push center entry. The alarms are told apart by the "text" extra of their saved intent.
 * The ride sections are the ones that have a journey, so the first ride gives the boarding time
 * and the second gives the change and the getting-off times.
 */
package de.talnolor.notification.reminder;

import static org.junit.Assert.assertEquals;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.ItinerarySection;
import de.talnolor.ui.notification.push.PushAppTest;
import de.talnolor.ui.notification.push.PushCenterScreen;
import de.talnolor.ui.notification.push.ReminderSetupScreen;
import es.treenovum.desktop_app.ui.R;

/** The reminders of a connection: set in its details, each alarm at its own time shows it, the push center lists them. */
public class ReminderTest extends PushAppTest {

    @Test
    public void reminderGoesOffAndIsListed() throws Exception {
        // Weidenbrück to Talheim Universität tomorrow at 10:00: the S2, then a change to the U3
        Itinerary connection = openConnectionDetails("Weidenbrück", "Talheim Universität").getConnection();
        // The alarm action opens a dialog whose list items are picked by label, so pick must
        // follow a click that shows a dialog.
        find(activity.getWindow().getDecorView(), "Alarm").performClick();
        pick("Set change reminder");
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ReminderSetupScreen && activity.getCurrentScreen().getView() != null));
        find(activity.getCurrentScreen().getView(), "Reminder to get on").performClick();
        pick("15");
        find(activity.getCurrentScreen().getView(), "Reminder to change").performClick();
        pick("5");
        find(activity.getCurrentScreen().getView(), "Reminder to get off").performClick();
        pick("10");
        find(activity.getCurrentScreen().getView(), "OK").performClick();

        // each rings its own minutes before boarding, before the change's departure and before getting off
        Map<String, ShadowAlarmManager.ScheduledAlarm> alarms = new HashMap<>();
        // Alarms are keyed by their intent's "text" extra, so two alarms with the same text would
        // keep only the last one; the size check further down proves the three keys are distinct.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            alarms.put(shadowOf(alarm.operation).getSavedIntent().getStringExtra("text"), alarm);
        }
        List<ItinerarySection> rides = new ArrayList<>();
        for (int i = 0; i < connection.getSectionCount(); i++) {
            // Sections without a journey, such as walks, are skipped, so rides holds only the
            // vehicle sections in their order within the connection.
            if (connection.getSection(i).getJourney() != null) {
                rides.add(connection.getSection(i));
            }
        }
        assertEquals(2, rides.size());
        int day = connection.getDate().getDay();
        // Trigger time is the ride's time on the connection's day shifted back by the picked
        // offset; if the S2 leaves at 10:00, a pick of 15 gives 9:45 on that day.
        assertEquals(new CurrentTime(day, rides.get(0).getDeparture().getDepartureTime()).shift(-15).getMillis(), alarms.get("Reminder to get on").getTriggerAtMs());
        // The change reminder is measured from the second ride's departure, not from the first
        // ride's arrival.
        assertEquals(new CurrentTime(day, rides.get(1).getDeparture().getDepartureTime()).shift(-5).getMillis(), alarms.get("Reminder to change").getTriggerAtMs());
        assertEquals(new CurrentTime(day, rides.get(1).getArrival().getArrivalTime()).shift(-10).getMillis(), alarms.get("Reminder to get off").getTriggerAtMs());
        assertEquals(3, alarms.size());

        // the change's alarm goes off and shows the reminder
        alarms.get("Reminder to change").operation.send();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the tag "CONNECTION_REMINDER" with id 4; it exists
        // only after the sent alarm has been handled.
        assertTrue(settle(() -> shadowOf(notifications).getNotification("CONNECTION_REMINDER", 4) != null));
        assertEquals("Reminder to change", shadowOf(notifications).getNotification("CONNECTION_REMINDER", 4).extras.getString(Notification.EXTRA_TEXT));

        activity.selectStack("push", false);
        // The push center joins the reminders into one text in the order get on, change, get off,
        // with a leading separator.
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof PushCenterScreen
                && screenTexts().contains(", Reminder to get on, Reminder to change, Reminder to get off")));
    }

    /** In the dialog shown last, the item that starts with the label. */
    private void pick(String label) {
        // The list is taken from the dialog shown most recently, so the previous click must
        // already have opened it.
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_listview);
        for (int i = 0; i < items.getCount(); i++) {
            // Matching is by prefix and does not stop at the first hit: every item whose text
            // starts with the label is clicked.
            if (items.getItemAtPosition(i).toString().startsWith(label)) {
                items.performItemClick(items.getChildAt(i), i, i);
            }
        }
    }
}
