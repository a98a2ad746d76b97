package de.talnolor.input.reader;

import android.support.annotation.Nullable;

import de.talnolor.data.Location2;

/**
 * Receives the location an input reader read; null when nothing could be read.
 */
public interface ReaderCallback {
    void onLocationRead(@Nullable Location2 location);
}
