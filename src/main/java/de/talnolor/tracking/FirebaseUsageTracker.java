package de.talnolor.tracking;

import android.app.Activity;

import de.talnolor.tracking.data.TrackingEntry;

/**
 * A Firebase Analytics tracker, loaded by reflection as de.talnolor.tracking.FirebaseTracker when
 * a build ships it. Screens are reported with their Activity.
 */
public interface FirebaseUsageTracker {
    void startSession();

    void endSession();

    void trackEvent(TrackingEntry entry);

    void trackScreen(Activity activity, TrackingEntry entry);
}
