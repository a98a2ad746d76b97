package de.talnolor.tracking;

import android.os.Parcelable;

import java.util.Map;

/**
 * A tracker that another app hands in through an Intent extra ("de.talnolor.tracking.tracker").
 */
public interface ExternalTracker extends Parcelable {
    void trackScreen(String name, Map<String, String> params);

    void trackEvent(String name, Map<String, String> params);
}
