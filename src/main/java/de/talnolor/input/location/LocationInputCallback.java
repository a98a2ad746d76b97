package de.talnolor.input.location;

import android.support.annotation.Nullable;

import de.talnolor.data.GeoLocation;

/**
 * Receives the location of a lookup (such as the current position) for the field of the given
 * type; null when none was found.
 */
public interface LocationInputCallback {
    void setLocation(@Nullable GeoLocation location, int type);
}
