package de.talnolor.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import de.talnolor.data.Connection3;
import de.talnolor.notification.data.Reminder;

import java.util.HashMap;
import java.util.Map;

/**
 * The local reminders of connections, by connection key; the keys are kept across starts.
 */
public class ReminderManager {

    private static ReminderManager instance;

    private final SharedPreferences prefs;
    private final Map<String, Reminder> reminders = new HashMap<>();

    private ReminderManager(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("reminders", Context.MODE_PRIVATE);
    }

    public static synchronized ReminderManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReminderManager(context);
        }
        return instance;
    }

    /**
     * Sets up the reminder: before boarding and/or before the changes, leadTime minutes ahead.
     */
    public synchronized void schedule(Reminder reminder, boolean board, boolean changes, int leadTime) {
        reminder.setTimes(board ? leadTime : 0, changes ? leadTime : 0, 0, false);
        String key = reminder.getConnection().getKey();
        reminders.put(key, reminder);
        prefs.edit().putInt(key, leadTime).apply();
    }

    public synchronized boolean hasReminder(Connection3 connection) {
        return connection != null && connection.getKey() != null && prefs.contains(connection.getKey());
    }

    public synchronized void removeReminders(Connection3 connection) {
        if (connection != null && connection.getKey() != null) {
            reminders.remove(connection.getKey());
            prefs.edit().remove(connection.getKey()).apply();
        }
    }
}
