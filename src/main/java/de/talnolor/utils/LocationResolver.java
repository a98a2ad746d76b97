package de.talnolor.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.talnolor.data.GeoLocation;

import java.util.Map;

/**
 * Collects stored locations by id, and replaces a location by its revitalised version: a location
 * whose id maps to null could not be revitalised and is unresolved.
 */
public class LocationResolver implements Resolver<GeoLocation> {

    /**
     * @param onlyConfiguredContext whether a replacement must carry an external (NPL) id; one
     *                              without is unresolved
     */
    @Nullable
    @Override
    public GeoLocation resolve(@NonNull GeoLocation location, Map<String, GeoLocation> resolvedLocations,
                             boolean onlyConfiguredContext) {
        String id = location.getIdentifier();
        if (id == null || resolvedLocations == null || !resolvedLocations.containsKey(id)) {
            return location;
        }
        GeoLocation replacement = resolvedLocations.get(id);
        if (replacement == null || (onlyConfiguredContext && TextUtils.isEmpty(replacement.getExternalId()))) {
            return null;
        }
        return replacement;
    }

    @Override
    public void collect(@NonNull GeoLocation location, @NonNull Map<String, GeoLocation> hashMap) {
        if (location.getIdentifier() != null) {
            hashMap.put(location.getIdentifier(), location);
        }
    }
}
