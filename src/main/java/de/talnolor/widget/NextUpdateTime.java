package de.talnolor.widget;

import android.content.Context;

/**
 * When the widgets are to be updated next: after the interval their last update asked for.
 */
class NextUpdateTime {

    /** The interval when no update asked for one: 5 minutes. */
    static final long DEFAULT_INTERVAL_MS = 5 * 60 * 1000L;

    private NextUpdateTime() {
    }

    /** The time of the next update, in ms since the epoch. */
    static long compute(Context context) {
        long interval = context.getSharedPreferences("prefer", Context.MODE_PRIVATE).getLong("widgetUpdateInterval", DEFAULT_INTERVAL_MS);
        return System.currentTimeMillis() + Math.max(60000L, interval);
    }

    /** Stores the interval that the widgets asked for in their last update. */
    static void setInterval(Context context, long intervalMs) {
        context.getSharedPreferences("prefer", Context.MODE_PRIVATE).edit().putLong("widgetUpdateInterval", intervalMs).apply();
    }
}
