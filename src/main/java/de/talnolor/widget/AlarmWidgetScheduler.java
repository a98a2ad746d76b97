/*
 * Implements WidgetScheduler on AlarmManager: an immediate update starts a service class looked up
 * by name with the widget IDs, and the next update is a one-shot RTC alarm that broadcasts action
 * "widget.extra" to TalnolorWidgetProvider. scheduleNextUpdate reads the "prefer" shared
 * preferences and the "widgetdata" store to decide whether to arm or cancel that alarm.
 * cancelUpdates finds the alarm by rebuilding an identical PendingIntent.
 */
package de.talnolor.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import de.talnolor.android.TalnolorWidgetProvider;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;

class AlarmWidgetScheduler implements WidgetScheduler {

    private final Context context;

    AlarmWidgetScheduler(Context context) {
        this.context = context;
    }

    @Override
    public void requestUpdate() {
        scheduleJob(TalnolorWidgetProvider.getAllWidgetIds(context), false);
    }

    @Override
    public void scheduleJob(int[] widgetIds, boolean isForeground) {
        try {
            // The service class is resolved at runtime by name; if it is not present, the update
            // is skipped and only an info message is logged.
            Class<? extends Service> srvCls = Class.forName("de.talnolor.android.WidgetService").asSubclass(Service.class);
            Intent intent = new Intent(context, srvCls);
            // All IDs travel as one int array under EXTRA_APPWIDGET_ID; isForeground is not passed
            // on by this scheduler.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetIds);
            context.startService(intent);
        } catch (ClassNotFoundException e) {
            Log.i("Widget Scheduler", "widget service not found");
        }
    }

    @Override
    public void scheduleNextUpdate() {
        // Becomes true as soon as any widget has a stored entry that BaseRequest.parse turns into
        // a non-null request.
        boolean hasRequest = false;
        SharedPreferences prefer = context.getSharedPreferences("prefer", Context.MODE_PRIVATE);

        int[] widgetIds = TalnolorWidgetProvider.getAllWidgetIds(context);
        if (widgetIds != null && widgetIds.length > 0) {
            Preferences smp = PreferenceStore.get("widgetdata");
            for (int widgetId : widgetIds) {
                if (BaseRequest.parse(smp.get(String.valueOf(widgetId))) != null) {
                    hasRequest = true;
                    break;
                }
            }
        }

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Both flags default to true when missing. The old alarm is cancelled before the new one
        // is set, and an RTC alarm does not wake the device.
        if (hasRequest && prefer.getBoolean("active", true) && prefer.getBoolean("screen", true)) {
            cancelUpdates();
            alarmMgr.set(AlarmManager.RTC, NextUpdateTime.compute(context), createAlarmIntent());

        }
        // Cases: active false or no request cancels. With active and screen true and a request
        // present, the alarm is set. With active true, screen false and a request present, neither
        // branch runs, so an alarm set earlier stays armed.
        if (!prefer.getBoolean("active", true) || !hasRequest) {
            cancelUpdates();
        }
    }

    private PendingIntent createAlarmIntent() {
        Intent i = new Intent(context, TalnolorWidgetProvider.class);
        i.setAction("widget.extra");
        // Request code 0 and flags 0 yield a matching PendingIntent on every call, which is what
        // lets cancel find the alarm set by scheduleNextUpdate.
        return PendingIntent.getBroadcast(context, 0, i, 0);
    }

    @Override
    public void cancelUpdates() {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // getSystemService may return null, in which case there is nothing to cancel.
        if (alarmMgr != null) {
            alarmMgr.cancel(createAlarmIntent());
        }
    }
}
