package de.talnolor.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

import de.talnolor.data.GeoLocation;

/**
 * collect gathers locations into a shared map first; resolve then uses that map to replace them.
 */
public interface Resolver<T> {
    /**
     * @return object or null if the object could not be resolved.
     */
    @Nullable
    T resolve(@NonNull T object,
        Map<String, GeoLocation> resolvedLocations,
        boolean onlyConfiguredContext);

    void collect(@NonNull T object, @NonNull Map<String, GeoLocation> hashMap);
}
