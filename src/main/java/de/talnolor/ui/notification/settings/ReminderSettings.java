package de.talnolor.ui.notification.settings;

import android.content.Context;
import android.content.SharedPreferences;

import es.treenovum.desktop_app.ui.R;

/**
 * The user's default reminder lead time in minutes; without a saved value it is the first choice
 * of the boarding reminder times.
 */
public class ReminderSettings {
    private final Context context;
    private final SharedPreferences prefs;

    public ReminderSettings(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("reminder_settings", Context.MODE_PRIVATE);
    }

    public int getLeadTime() {
        int[] choices = context.getResources().getIntArray(R.array.haf_push_reminder_time_board_minutes);
        return prefs.getInt("lead_time", choices.length > 0 ? choices[0] : 0);
    }

    public void setLeadTime(int minutes) {
        prefs.edit().putInt("lead_time", minutes).apply();
    }
}
