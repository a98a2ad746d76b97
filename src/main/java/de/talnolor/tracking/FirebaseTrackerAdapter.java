/*
 * Forwards TrackerBase's session, event and screen hooks one to one to a FirebaseUsageTracker,
 * passing the screen's Activity on to trackScreen. The mapping goes to TrackerBase. The tracker
 * must not be null, because each hook calls it directly.
 */
package de.talnolor.tracking;

import android.app.Activity;

import de.talnolor.app.config.tracking.TrackingMapping;
import de.talnolor.tracking.data.TrackingEntry;

/**
 * Adapts a FirebaseUsageTracker to TrackerBase. Unlike UsageTrackerAdapter, the Activity of a
 * screen is handed on.
 */
class FirebaseTrackerAdapter extends TrackerBase {

    private final FirebaseUsageTracker tracker;

    FirebaseTrackerAdapter(FirebaseUsageTracker tracker, TrackingMapping mapping) {
        super(mapping);
        this.tracker = tracker;
    }

    @Override
    protected void onStartSession() {
        tracker.startSession();
    }

    @Override
    protected void onEndSession() {
        tracker.endSession();
    }

    @Override
    protected void dispatchEvent(TrackingEntry entry) {
        tracker.trackEvent(entry);
    }

    @Override
    protected void dispatchScreen(Activity activity, TrackingEntry entry) {
        tracker.trackScreen(activity, entry);
    }
}
