/*
 * Wraps analytics setup in static helpers on a class that cannot be instantiated. initPiwik asks
 * the Piwik SDK for its instance for a context and turns any failure into a logged message and a
 * false result, so callers only see a boolean.
 */
package de.rendavia.mticket.analytics;

import android.content.Context;

import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.tracking.Tracker;

import org.piwik.sdk.Piwik;

public class PiwikHelper {

    private static final String TAG = "a";

    private PiwikHelper() {
    }

    public static String getVersion() {
        return "1.0.2";
    }

    public static Tracker createTracker(Backend backend) {
        LogCat.e(TAG, "createForBackend: backend=" + backend.getName());
        LogCat.e(TAG, "createForBackend: url == null");
        return null;
    }

    public static boolean initPiwik(Context context) {
        try {
            Piwik.getInstance(context);
            return true;
        } catch (Throwable th) {
            LogCat.e(TAG, th.getMessage());
            return false;
        }
    }
}
