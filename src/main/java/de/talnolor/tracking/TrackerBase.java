/*
 * Resolves app-level tracking keys against a TrackingMapping before handing TrackingEntry objects
 * to a subclass. Session calls pass straight through to the abstract hooks. Keys with no match are
 * dropped, with a warning only in debug builds.
 */
package de.talnolor.tracking;

import android.app.Activity;
import android.util.Log;

import de.talnolor.app.config.tracking.TrackingDefinition;
import de.talnolor.app.config.tracking.TrackingMapping;
import de.talnolor.tracking.data.TrackingEntry;
import de.talnolor.utils.AppInfo;

import java.util.Map;

abstract class TrackerBase implements TrackerListener {

    private TrackingMapping mapping;

    TrackerBase(TrackingMapping mapping) {
        this.mapping = mapping;
    }

    @Override
    public void startSession() {
        onStartSession();
    }

    @Override
    public void endSession() {
        onEndSession();
    }

    @Override
    public void trackEvent(String key, Map<String, String> properties) {
        // A mapped definition wins; a key the mapping lists without a definition is sent under its
        // raw key; anything else is ignored.
        TrackingDefinition definition = mapping.getEvent(key);
        if (definition != null) {
            dispatchEvent(TrackingEntry.createFrom(definition, properties));
        } else if (mapping.hasEvent(key)) {
            dispatchEvent(TrackingEntry.createFrom(key, properties));
        } else if (AppInfo.isDebug()) {
            Log.w("TRACKING", "No event defined with key: " + key);
        }
    }

    @Override
    public void trackPrefixedEvent(String prefix, String value, Map<String, String> properties) {
        // Prefix events need a definition, and the value is passed along with it to
        // TrackingEntry.createFrom.
        TrackingDefinition definition = mapping.getPrefix(prefix);
        if (definition != null) {
            dispatchEvent(TrackingEntry.createFrom(definition, value, properties));
        } else if (AppInfo.isDebug()) {
            Log.w("TRACKING", "No such prefix defined: " + prefix);
        }
    }

    @Override
    public void trackScreen(Activity activity, String key, Map<String, String> properties) {
        // Screens need a definition too; there is no raw-key fallback as there is for events.
        TrackingDefinition definition = mapping.getScreen(key);
        if (definition != null) {
            dispatchScreen(activity, TrackingEntry.createFrom(definition, properties));
        } else if (AppInfo.isDebug()) {
            Log.w("TRACKING", "No screen defined with key: " + key);
        }
    }

    protected abstract void onStartSession();

    protected abstract void onEndSession();

    /**
     * Receives entries already resolved through the mapping.
     */
    protected abstract void dispatchEvent(TrackingEntry createFrom);

    protected abstract void dispatchScreen(Activity activity, TrackingEntry fill);

}
