/*
 * Widget broadcast receiver that turns the shared WidgetUpdater's periodic updates on and off. It
 * follows whether widgets exist, the battery level and the screen state, and records these states
 * as the booleans "active" and "screen" in the "prefer" preferences. Before Android O it also
 * starts or stops ScreenStateService together with the updates. getAllWidgetIds gathers the widget
 * ids of the three provider classes. The actions "widget.extra" and "widget.online" refresh all
 * widgets or a single one.
 */
package de.talnolor.android;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import de.talnolor.storage.PreferenceStore;
import de.talnolor.widget.WidgetUpdater;
import de.talnolor.widget.services.TalnolorConnectionWidgetProvider;
import de.talnolor.widget.services.TalnolorStationWidgetProvider;

import java.util.ArrayList;
import java.util.List;

public class TalnolorWidgetProvider extends AppWidgetProvider {

    // include all widget providers here:
    private static final Class<?>[] widgetClasses = {TalnolorWidgetProvider.class, TalnolorConnectionWidgetProvider.class, TalnolorStationWidgetProvider.class};

    /**
     * Makes one getAppWidgetIds call per class and joins the results with flattenIds.
     */
    public static int[] getAllWidgetIds(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        List<int[]> widgets = new ArrayList<>();
        for (Class<?> c : widgetClasses) {
            widgets.add(appWidgetManager.getAppWidgetIds(new ComponentName(context, c)));
        }
        return flattenIds(widgets);
    }

    /**
     * Works in two passes: it first sums the lengths, then copies the values in order. For
     * example, [4,7], [] and [9] give a total of 3 and the result [4,7,9].
     */
    private static int[] flattenIds(List<int[]> ids) {
        int totalLength = 0;
        for (int[] part : ids) {
            totalLength += part.length;
        }
        int[] result = new int[totalLength];
        int count = 0;
        for (int[] part : ids) {
            for (int i : part) {
                result[count++] = i;
            }
        }
        return result;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Calls the two-argument overload with true, which before O starts ScreenStateService and
        // the updates. From O on that overload returns at once, so only updateAll has an effect.
        clearLastOnline(context, true);
        WidgetUpdater.getInstance(context).updateAll();
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // Redraws only the widget whose options changed.
        updateWidget(context, appWidgetId);
    }

    /**
     * gets called when the first instance of this widget is created
     */
    @Override
    public void onEnabled(Context context) {
        // Both calls store true and start the updates.
        setActive(context, true);
        setScreenState(context, true);
    }

    /**
     * gets called if the last widget of this kind was deleted
     */
    @Override
    public void onDisabled(Context context) {
        // Stores only "active" as false and leaves the "screen" flag unchanged.
        setActive(context, false);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super runs first, so the base class hands the standard widget broadcasts to onUpdate,
        // onEnabled and the other callbacks before the action checks below.
        super.onReceive(context, intent);

        String message = "TalnolorWidgetProvider.onReceive(): " + intent.getAction();

        if (intent.getAction() != null) {
            // Low battery pauses updates through setActive, and okay battery resumes them. Screen
            // off and on go through setScreenState instead.
            if (intent.getAction().equals(Intent.ACTION_BATTERY_LOW)) {
                setActive(context, false);

            } else if (intent.getAction().equals(Intent.ACTION_BATTERY_OKAY)) {
                setActive(context, true);

            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                setScreenState(context, false);

            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                setScreenState(context, true);

            } else if (intent.getAction().equals("widget.extra")) {
                // update all widgets
                WidgetUpdater.getInstance(context).updateAll();

            } else if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
                // delete stored widget data
                int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                // -1 is the default for a missing extra, and in that case no stored widget data is
                // removed.
                if (widgetId != -1) {
                    PreferenceStore.getStore("widgetdata").remove(String.valueOf(widgetId));
                }

            } else if (intent.getAction().equals("widget.online")) {
                int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                        -1);
                // Resets the stored "lastonline" to 0 first and then redraws that one widget.
                if (widgetId != -1) {
                    clearLastOnline(context);
                    updateWidget(context, widgetId);
                }

            } else {
                Log.w("WIDGET LOG", "no intent handling possible: " + intent.getAction());
            }
        } else {
            // A broadcast with no action is only logged.
            Log.w("WIDGET LOG", "no intent handling possible: " + intent.getAction());
        }

    }

    private void updateWidget(Context context, int appWidgetId) {
        int[] appWidgetIds = new int[1];
        appWidgetIds[0] = appWidgetId;
        WidgetUpdater.getInstance(context).update(appWidgetIds, true);
    }

    /**
     * This one-argument overload only writes 0 to "lastonline". apply writes asynchronously.
     */
    private void clearLastOnline(Context context){
        SharedPreferences.Editor prefe = context.getSharedPreferences("prefer", 0).edit();
        prefe.putLong("lastonline", 0);
        prefe.apply();
    }

    /**
     * First stores the flag, then starts or stops the updates. Before O, the overload called last
     * repeats that start or stop and also starts or stops ScreenStateService.
     */
    private void setActive(Context context, boolean enabled) {

        savePreference(context, "active", enabled);

        if (enabled) {
            WidgetUpdater.getInstance(context).startUpdates();
        }
        else {
            WidgetUpdater.getInstance(context).stopUpdates();
        }

        clearLastOnline(context, enabled);
    }

    /**
     * From O on this returns before touching the service or the updater.
     */
    private void clearLastOnline(Context context, boolean online){

        // the ScreenStateService is not used from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return;

        Intent intent = new Intent(context, ScreenStateService.class);

        if (online) {
            context.startService(intent);
            WidgetUpdater.getInstance(context).startUpdates();

        } else {
            context.stopService(intent);
            WidgetUpdater.getInstance(context).stopUpdates();
        }
    }

    /**
     * Mode 0 is MODE_PRIVATE, and apply writes the value asynchronously.
     */
    private void savePreference(Context context, String pref, boolean enabled) {

        SharedPreferences.Editor prefe = context.getSharedPreferences("prefer", 0).edit();
        prefe.putBoolean(pref, enabled);
        prefe.apply();
    }

    /**
     * Unlike setActive, this never touches ScreenStateService.
     */
    private void setScreenState(Context context, boolean enabled) {

        savePreference(context, "screen", enabled);

        if (enabled) {
            WidgetUpdater.getInstance(context).startUpdates();
        }
        else {
            WidgetUpdater.getInstance(context).stopUpdates();
        }
    }

}
