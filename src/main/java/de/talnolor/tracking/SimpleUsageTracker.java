/*
 * Writes each tracking call as an info line under the tag "TRACKING"; the session start ignores
 * its entry.
 */
package de.talnolor.tracking;

import android.util.Log;

import de.talnolor.tracking.data.TrackingEntry;
import de.talnolor.tracking.data.TrackingParam;

/**
 * Writes each session, screen and event to the log.
 */
class SimpleUsageTracker implements UsageTracker {

    private static final String TAG = "TRACKING";

    @Override
    public void startSession(TrackingEntry param) {
        Log.i(TAG, "session started");
    }

    @Override
    public void endSession() {
        Log.i(TAG, "session ended");
    }

    @Override
    public void trackScreen(TrackingEntry param) {
        Log.i(TAG, "screen: " + describe(param));
    }

    @Override
    public void trackEvent(TrackingEntry param) {
        Log.i(TAG, "event: " + describe(param));
    }

    /**
     * Joins the name and each parameter in list order; for example, the name "buy" with params a=1
     * and b=2 gives "buy a=1 b=2". A null value prints as "null".
     */
    private static String describe(TrackingEntry entry) {
        StringBuilder builder = new StringBuilder(entry.getName());
        for (TrackingParam p : entry.getParams()) {
            builder.append(' ').append(p.getName()).append('=').append(p.getValue());
        }
        return builder.toString();
    }
}
