/*
 * Common interface that TrackingManager calls on each configured tracker; TrackerBase and
 * WearTracker implement it.
 */
package de.talnolor.tracking;

import android.app.Activity;

import java.util.Map;

interface TrackerListener {
	void startSession();
	void endSession();
	void trackEvent(String name, Map<String, String> trackingProperties);
	void trackPrefixedEvent(String prefix, String value, Map<String, String> trackingProperties);
	void trackScreen(Activity ctx, String name, Map<String, String> trackingProperties);
}
