/*
 * Implements WidgetScheduler on JobScheduler (API 23 and up): every job targets WidgetJobService
 * with the widget IDs and a foreground flag as extras. All jobs use job ID 0, so scheduling a new
 * one replaces any pending one, including a next-update job replaced by an immediate update.
 * scheduleNextUpdate decides from the "prefer" flags and the stored "widgetdata" requests whether
 * a delayed job is set.
 */
package de.talnolor.widget;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PersistableBundle;
import android.support.annotation.RequiresApi;

import de.talnolor.android.TalnolorWidgetProvider;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;
import de.talnolor.widget.services.WidgetJobService;

@RequiresApi(23)
class JobWidgetScheduler implements WidgetScheduler {

    private final Context context;
    private final JobScheduler scheduler;

    JobWidgetScheduler(Context context) {
        this.context = context;
        // The scheduler is fetched once here and used by every later call.
        scheduler = context.getSystemService(JobScheduler.class);
    }

    @Override
    public void requestUpdate() {
        scheduleJob(TalnolorWidgetProvider.getAllWidgetIds(context), false);
    }

    @Override
    public void scheduleJob(int[] widgetIds, boolean isForeground) {
        JobInfo.Builder info = buildJobInfo(widgetIds, isForeground)
                .setOverrideDeadline(0);
        scheduler.schedule(info.build());
    }

    @Override
    public void scheduleNextUpdate() {
        boolean hasRequest = false;
        SharedPreferences prefer = context.getSharedPreferences("prefer", Context.MODE_PRIVATE);

        int[] widgetIds = TalnolorWidgetProvider.getAllWidgetIds(context);
        if (widgetIds != null && widgetIds.length > 0) {
            Preferences smp = PreferenceStore.get("widgetdata");
            for (int widgetId : widgetIds) {
                // hasRequest becomes true as soon as any widget has a stored entry that parses to
                // a non-null request.
                if (BaseRequest.parse(smp.get(String.valueOf(widgetId))) != null) {
                    hasRequest = true;
                    break;
                }
            }
        }

        // Pending work is cancelled before the flags are checked, so with screen or active false
        // or no request, no update remains scheduled.
        cancelUpdates();

        if (hasRequest && prefer.getBoolean("active", true)
                && prefer.getBoolean("screen", true)) {
            // Delay is the time until NextUpdateTime.compute, clamped to zero: a target 30 s in
            // the past gives -30000 ms and a minimum latency of 0.
            long delay = NextUpdateTime.compute(context) - System.currentTimeMillis();
            String msg = "Scheduling update in " + Math.max(0, delay) / 1000 + "s";
            JobInfo.Builder info = buildJobInfo(widgetIds, false)
                    .setMinimumLatency(Math.max(0, delay));
            // The battery-not-low constraint is only set from Android O, where JobInfo.Builder
            // offers it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                info.setRequiresBatteryNotLow(true);
            }
            scheduler.schedule(info.build());
        }
    }

    @Override
    public void cancelUpdates() {
        // cancelAll removes every job this app has scheduled, not only widget jobs.
        scheduler.cancelAll();
    }

    private JobInfo.Builder buildJobInfo(int[] widgetIds, boolean isForeground) {
        ComponentName widgetService = new ComponentName(context, WidgetJobService.class);

        PersistableBundle extras = new PersistableBundle();
        extras.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetIds);
        // The foreground flag is passed in the extras under the key "widget.foreground".
        extras.putBoolean("widget.foreground", isForeground);

        return new JobInfo.Builder(0, widgetService)
                .setExtras(extras);
    }
}
