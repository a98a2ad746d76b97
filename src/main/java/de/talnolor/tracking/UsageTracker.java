package de.talnolor.tracking;

import de.talnolor.tracking.data.TrackingEntry;

/**
 * A tracking backend that gets finished entries; UsageTrackerAdapter resolves the keys for it.
 */
interface UsageTracker {
    void startSession(TrackingEntry param);

    void endSession();

    void trackScreen(TrackingEntry param);

    void trackEvent(TrackingEntry param);
}
