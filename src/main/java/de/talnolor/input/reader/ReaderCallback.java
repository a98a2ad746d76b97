package de.talnolor.input.reader;

import android.support.annotation.Nullable;

import de.talnolor.data.GeoLocation;

/**
 * Receives the location an input reader read; null when nothing could be read.
 */
public interface ReaderCallback {
    void onLocationRead(@Nullable GeoLocation location);
}
