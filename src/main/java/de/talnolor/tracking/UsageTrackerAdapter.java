/*
 * Bridges a UsageTracker into the TrackerListener chain: TrackerBase resolves keys through the
 * mapping, and this class forwards the resulting entries and session calls to the wrapped tracker.
 */
package de.talnolor.tracking;

import android.app.Activity;

import de.talnolor.app.config.tracking.TrackingMapping;
import de.talnolor.tracking.data.TrackingEntry;

class UsageTrackerAdapter extends TrackerBase {

    private UsageTracker tracker;

    UsageTrackerAdapter(UsageTracker tracker, TrackingMapping mapping) {
        super(mapping);
        this.tracker = tracker;
    }

    @Override
    protected void onStartSession() {
        // A session start carries no entry, so the wrapped tracker receives null.
        tracker.startSession(null);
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
        // The Activity is not passed on.
        tracker.trackScreen(entry);
    }
}
