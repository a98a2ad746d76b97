/*
 * Forwards screens and events to an ExternalTracker that arrives through an Intent extra and is
 * held in one process-wide instance. handleIntent installs the tracker, and startSession and
 * endSession toggle a flag. The track methods pass an entry's name and its parameters as a map
 * only while that flag is set and a tracker is present.
 */
package de.talnolor.tracking;

import android.content.Intent;
import android.support.annotation.NonNull;

import de.talnolor.tracking.data.TrackingEntry;
import de.talnolor.tracking.data.TrackingParam;

import java.util.HashMap;
import java.util.Map;

public class ExternalUsageTracker implements UsageTracker {
    /**
     * Lazily created by getInstance and shared by handleIntent and TrackerFactory.
     */
    private static ExternalUsageTracker instance;

    private ExternalTracker externalTracker;
    /**
     * Set by startSession and cleared by endSession; until startSession runs, every tracking call
     * is dropped.
     */
    private boolean sessionActive;

    private ExternalUsageTracker() {
    }

    public static ExternalUsageTracker getInstance() {
        if(instance == null) {
            instance = new ExternalUsageTracker();
        }
        return instance;
    }

    /**
     * An Intent without the "de.talnolor.tracking.tracker" extra leaves any tracker set earlier in
     * place.
     */
    public static void handleIntent(Intent intent) {
        ExternalTracker externalTracker = intent.getParcelableExtra("de.talnolor.tracking.tracker");
        if(externalTracker != null) {
            getInstance().setExternalTracker(externalTracker);
        }
    }

    private synchronized void setExternalTracker(ExternalTracker externalTracker) {
        this.externalTracker = externalTracker;
    }

    @Override
    public synchronized void startSession(TrackingEntry param) {
        this.sessionActive = true;
    }

    @Override
    public synchronized void endSession() {
        this.sessionActive = false;
    }

    @Override
    public synchronized void trackScreen(TrackingEntry param) {
        // The entry is dropped, not queued, when no session is open or no tracker has arrived yet.
        if(sessionActive && externalTracker != null) {
            externalTracker.trackScreen(param.getName(), buildParams(param));
        }
    }

    @Override
    public synchronized void trackEvent(TrackingEntry param) {
        if(sessionActive && externalTracker != null) {
            externalTracker.trackEvent(param.getName(), buildParams(param));
        }
    }

    @NonNull
    private Map<String, String> buildParams(TrackingEntry entry) {
        // Parameters with the same name collapse to the last value, and the HashMap keeps no
        // order.
        Map<String, String> params = new HashMap<>();
        for(TrackingParam p : entry.getParams()) {
            params.put(p.getName(), p.getValue());
        }
        return params;
    }
}
