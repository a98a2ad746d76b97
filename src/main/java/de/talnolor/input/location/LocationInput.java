package de.talnolor.input.location;

import android.support.annotation.Nullable;

import de.talnolor.data.GeoLocation;

/**
 * An input that takes a location for one of its fields; the type tells the field (100 the
 * station or start, 200 the nearby stations or target).
 */
public interface LocationInput {
    void setLocation(@Nullable GeoLocation location, int type);
}
