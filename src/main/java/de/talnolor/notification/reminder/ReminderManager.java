package de.talnolor.notification.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.notification.data.Reminder;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The local reminders of connections, by connection key; the keys are kept across starts.
 */
public class ReminderManager {

    private static ReminderManager instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final Map<String, Reminder> reminders = new HashMap<>();

    private ReminderManager(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = context.getApplicationContext().getSharedPreferences("reminders", Context.MODE_PRIVATE);
    }

    /** The manager of the application. */
    public static synchronized ReminderManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReminderManager(context);
        }
        return instance;
    }

    /**
     * Sets up the reminder: before boarding and/or before the changes, leadTime minutes ahead.
     */
    public void schedule(Reminder reminder, boolean board, boolean changes, int leadTime) {
        schedule(reminder, board ? leadTime : 0, changes ? leadTime : 0, 0, 0);
    }

    /**
     * Sets up the reminder with its own minutes ahead of boarding, of each change, of getting off
     * the last ride and of the arrival (check out); 0 for none. Each time is an alarm; the boarding
     * alarm has request code 0, a change that of its section, getting off and checking out the
     * codes after the sections.
     */
    public synchronized void schedule(Reminder reminder, int board, int change, int leave, int checkOut) {
        reminder.setTimes(board, change, leave, checkOut > 0);
        String key = reminder.getConnection().getKey();
        reminders.put(key, reminder);
        prefs.edit().putInt(key, board).apply();
        Itinerary connection = reminder.getConnection();
        if (board > 0) {
            setAlarm(reminder, 0, connection.getFirstSection().getDepartureTime(), board, R.string.haf_push_reminder_board);
        }
        int ride = -1;
        for (int i = 0; i < connection.getSectionCount(); i++) {
            if (connection.getSection(i).getJourney() != null) {
                if (ride >= 0 && change > 0) {
                    setAlarm(reminder, i, connection.getSection(i).getDeparture().getDepartureTime(), change, R.string.haf_push_reminder_change);
                }
                ride = i;
            }
        }
        int count = connection.getSectionCount();
        if (leave > 0 && ride >= 0) {
            setAlarm(reminder, count, connection.getSection(ride).getArrival().getArrivalTime(), leave, R.string.haf_push_reminder_leave);
        }
        if (checkOut > 0) {
            setAlarm(reminder, count + 1, connection.getLastSection().getArrivalTime(), checkOut, R.string.haf_push_reminder_check_out);
        }
    }

    private void setAlarm(Reminder reminder, int code, int at, int leadTime, int text) {
        CurrentTime time = new CurrentTime(reminder.getConnection().getDate().getDay(), at).shift(-leadTime);
        Intent intent = alarmIntent(reminder.getConnection())
                .putExtra("title", reminder.getTitle()).putExtra("text", context.getString(text));
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, time.getMillis(),
                PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    private Intent alarmIntent(Itinerary connection) {
        return new Intent(context, ReminderReceiver.class).setData(Uri.fromParts("reminder", connection.getKey(), null));
    }

    /** The reminders set up since the start. */
    public synchronized List<Reminder> getReminders() {
        return new ArrayList<>(reminders.values());
    }

    public synchronized boolean hasReminder(Itinerary connection) {
        return connection != null && connection.getKey() != null && prefs.contains(connection.getKey());
    }

    public synchronized void removeReminders(Itinerary connection) {
        if (connection != null && connection.getKey() != null) {
            reminders.remove(connection.getKey());
            prefs.edit().remove(connection.getKey()).apply();
            for (int i = 0; i < connection.getSectionCount() + 2; i++) {
                ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(
                        PendingIntent.getBroadcast(context, i, alarmIntent(connection), PendingIntent.FLAG_IMMUTABLE));
            }
        }
    }
}
