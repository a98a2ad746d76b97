package de.talnolor.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.status.RequestStatus;

/**
 * Keeps the status of the latest search the planner reported, with the time it was reported.
 * Nothing in the app reads it yet; it is kept in memory only.
 */
public final class StatusTracker {

    @Nullable
    private static RequestStatus lastStatus;
    @Nullable
    private static String lastDetail;
    private static long lastTime;

    private StatusTracker() {
    }

    /**
     * Records the status of a finished search.
     *
     * @param detail an optional text about the status, or null
     */
    public static synchronized void track(@Nullable Context context, @NonNull RequestStatus status, @Nullable String detail) {
        lastStatus = status;
        lastDetail = detail;
        lastTime = Clock.getInstance().currentTimeMillis();
    }

    /** The last recorded status, or null before the first. */
    @Nullable
    public static synchronized RequestStatus getLastStatus() {
        return lastStatus;
    }

    @Nullable
    public static synchronized String getLastDetail() {
        return lastDetail;
    }

    /** When the last status was recorded, in ms since the epoch; 0 before the first. */
    public static synchronized long getLastTime() {
        return lastTime;
    }
}
