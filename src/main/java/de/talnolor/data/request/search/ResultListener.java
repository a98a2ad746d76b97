/*
 * Receives the found locations of a location search on the main thread, alongside the inherited
 * progress callbacks.
 */
package de.talnolor.data.request.search;

import android.support.annotation.MainThread;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.RequestProgressListener;

import java.util.List;

public interface ResultListener extends RequestProgressListener {

    @MainThread
    void onResults(List<GeoLocation> locs);
}
