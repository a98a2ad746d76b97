package de.rendavia.mticket.tracking;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import de.rendavia.mticket.analytics.PiwikHelper;
import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * A singleton factory to retrieve the current (active) {@link Tracker} which
 * corresponds to the currently selected {@link Backend}.
 */
public final class TrackerManager {

    private static TrackerManager instance;

    private final Map<String, Tracker> trackers = new ArrayMap<>();
    private final Context context;

    public static TrackerManager getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the manager. Later calls are ignored, even with another context,
     * and the first context is kept.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new TrackerManager(new WeakReference<>(context).get());
        }
    }

    /**
     * Requires init() first. Until then getInstance() returns null, so this call would throw a
     * NullPointerException.
     */
    public static Tracker getCurrentTracker() {
        return TrackerManager.getInstance().resolveTracker();
    }

    private TrackerManager(Context context) {
        this.context = context;
    }

    /**
     * Registers the supplied {@link Tracker} with the given {@link Backend}.
     * The backend must be unique, so an existing registration will be
     * overwritten.
     *
     * @param name The name (e.g. {@link Backend#getName()}).
     * @param tracker The tracker.
     */
    public final synchronized void registerTracker(String name, Tracker tracker) {
        if (name == null)
            throw new IllegalArgumentException("backend == null");
        // A null tracker is stored as the no-op tracker, so a registered name never resolves to
        // null.
        if (tracker == null)
            tracker = NoOpTracker.INSTANCE;
        this.trackers.put(name, tracker);
    }

    /**
     * Resolves the currently selected {@link Backend}, and returns the
     * corresponding {@link Tracker} instance.
     *
     * If no Tracker is resolvable, a {@link NoOpTracker} instance is returned
     * and a prefixed wrapper of it is registered for the backend.
     *
     * @return An instance of {@link Tracker}.
     */
    @NonNull
    private synchronized Tracker resolveTracker() {
        // The lookup key is the backend name, the same key registerTracker() expects.
        final Backend active = BackendManager.getActiveBackend();
        Tracker tracker = this.trackers.get(active.getName());
        if (tracker == null) {
            // initialize the default tracker if available
            // (used in case no other Tracker has been registered)
            if (PiwikHelper.initPiwik(this.context)) {
                tracker = PiwikHelper.createTracker(active);
            }
            // On a miss this call returns the bare default tracker, or the no-op tracker if none
            // was created. Later calls for the same backend get the PrefixedTracker stored below.
            if (tracker == null)
                tracker = NoOpTracker.INSTANCE;

            // prefix events with backend-prefix
            this.trackers.put(active.getName(), new PrefixedTracker(tracker));
        }
        return tracker;
    }

}
