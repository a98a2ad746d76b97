/*
 * Stand-in for org.matomo.sdk.Tracker of the Matomo Android SDK. There is no Matomo server here:
 * it records what it is sent instead. track() queues a request (the first one after
 * startNewSession() starts a visit), dispatch() moves the queue to the sent requests.
 */
package org.matomo.sdk;

import java.util.ArrayList;
import java.util.List;

public class Tracker {

    private final String apiUrl;
    private final int siteId;
    private final List<TrackMe> queue = new ArrayList<>();
    private final List<TrackMe> dispatched = new ArrayList<>();
    private boolean sessionStartPending = true;

    Tracker(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public synchronized void startNewSession() {
        sessionStartPending = true;
    }

    public synchronized Tracker track(TrackMe trackMe) {
        trackMe.set(QueryParams.SITE_ID, String.valueOf(siteId));
        if (sessionStartPending) {
            trackMe.set(QueryParams.SESSION_START, "1");
            sessionStartPending = false;
        }
        queue.add(trackMe);
        return this;
    }

    public synchronized void dispatch() {
        dispatched.addAll(queue);
        queue.clear();
    }

    /** The requests handed on by dispatch(), oldest first. */
    public synchronized List<TrackMe> getDispatched() {
        return new ArrayList<>(dispatched);
    }
}
