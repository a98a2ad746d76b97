package de.talnolor.widget;

import android.content.Context;
import android.os.Build;

/**
 * Entry point for the widget updates, on the scheduler that the Android version offers (jobs from
 * Android 6, alarms before).
 */
public class WidgetUpdater {

    private static WidgetUpdater instance;

    private final WidgetScheduler scheduler;

    private WidgetUpdater(Context context) {
        scheduler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new JobWidgetScheduler(context) : new AlarmWidgetScheduler(context);
    }

    public static synchronized WidgetUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetUpdater(context.getApplicationContext());
        }
        return instance;
    }

    public void updateAll() {
        scheduler.requestUpdate();
    }

    public void update(int[] widgetIds, boolean isForeground) {
        scheduler.scheduleJob(widgetIds, isForeground);
    }

    /** Keeps the widgets up to date (the screen is on). */
    public void startUpdates() {
        scheduler.scheduleNextUpdate();
    }

    public void stopUpdates() {
        scheduler.cancelUpdates();
    }

    void scheduleNextUpdate() {
        scheduler.scheduleNextUpdate();
    }
}
