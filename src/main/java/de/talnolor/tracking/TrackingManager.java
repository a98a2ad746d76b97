/*
 * Static entry point that reference-counts tracking requests and fans calls out to the configured
 * trackers. startTracking hands out an id; if tracking is enabled and no trackers exist yet, it
 * builds them and starts their sessions. stopTracking and stopAll remove ids, and once none remain
 * every session ends and the list is dropped. Track calls are ignored while no trackers exist. All
 * methods take the TrackingManager class lock, through synchronized blocks or static synchronized
 * methods.
 */
package de.talnolor.tracking;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import de.talnolor.app.AppPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class TrackingManager {

    /**
     * Each call to nextId takes the current value and raises the counter by one.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(666);
    /**
     * Open request ids; the trackers stay alive while this set is non-empty.
     */
    private static final Set<Integer> activeIds = new HashSet<>();
    /**
     * Null means no trackers are running; set by initTrackers and cleared by releaseTrackers.
     */
    private static List<TrackerListener> listeners;
    /**
     * Last screen key sent, used to skip repeated reports of the same screen.
     */
    private static String lastScreen;

    private static void initTrackers(Context context) {
        if (listeners == null) {
            listeners = TrackerFactory.createTrackers(context);
        }
    }

    public static int startTracking(Context context) {
        synchronized (TrackingManager.class) {
            int requestId = nextId();
            // Sessions start only when tracking is enabled and none is open, so nested calls
            // share the open session. The id is recorded even when tracking is off, so
            // stopTracking still works.
            if (AppPreferences.getInstance().isTrackingEnabled() && listeners == null) {
                initTrackers(context);
                for (TrackerListener trackers : listeners) {
                    trackers.startSession();
                }
            }
            activeIds.add(requestId);
            return requestId;
        }
    }

    private static void releaseTrackers() {
        synchronized (TrackingManager.class) {
            // Ends sessions only once the last id is gone, e.g. with ids 666 and 667 open,
            // stopping 666 keeps tracking running and stopping 667 ends it.
            if (!hasActiveIds() && listeners != null) {
                for (TrackerListener listener : listeners) {
                    listener.endSession();
                }
                listeners = null;
            }
        }
    }

    private static synchronized int nextId() {
        return idCounter.getAndIncrement();
    }

    public static synchronized void stopTracking(int requestId) {
        // Unknown or already stopped ids are ignored, so a second stop cannot end a session
        // another caller still holds.
        if (!isActive(requestId)) {
            return;
        }
        activeIds.remove(requestId);
        releaseTrackers();
    }

    public static synchronized void stopAll() {
        // Discards every open id, so tracking ends however many callers still hold one.
        activeIds.clear();
        releaseTrackers();
    }

    private static boolean hasActiveIds() {
        return !activeIds.isEmpty();
    }

    private static boolean isActive(int requestId) {
        return activeIds.contains(requestId);
    }

    public static void trackEvent(String key, TrackingProperty... params) {
        synchronized (TrackingManager.class) {
            if (listeners != null) {
                for (TrackerListener trackers : listeners) {
                    // toMap runs once per listener, so each tracker gets its own map.
                    trackers.trackEvent(key, toMap(params));
                }
            }
        }
    }

    public static void trackPrefixedEvent(String prefix, String value, TrackingProperty... params) {
        synchronized (TrackingManager.class) {
            if (listeners != null) {
                for (TrackerListener trackers : listeners) {
                    trackers.trackPrefixedEvent(prefix, value, toMap(params));
                }
            }
        }
    }

    public static void trackScreen(final @NonNull Activity ctx, String key, final TrackingProperty... params) {
        synchronized (TrackingManager.class) {
            // A screen is reported only when its key differs from the previous one; lastScreen
            // changes only while trackers are running.
            if (listeners != null && !TextUtils.equals(key, lastScreen)) {
                for (TrackerListener trackers : listeners) {
                    trackers.trackScreen(ctx, key, toMap(params));
                }
                lastScreen = key;
            }
        }
    }

    private static Map<String, String> toMap(TrackingProperty... properties) {
        // Null properties are skipped, and for duplicate keys the later value wins.
        Map<String, String> params = new HashMap<>(properties.length);
        for (TrackingProperty p : properties) {
            if (p != null) {
                params.put(p.key, p.value);
            }
        }
        return params;
    }
}
