/*
 * Immutable value for the screen: a status plus the place found. locating() and failed() carry no
 * place; only success() stores one. The status values are shared with position requests.
 */
package de.talnolor.location;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoLocation;

/**
 * What a screen shows of the current position: still locating, the place found there, or that
 * none could be found.
 */
public class LocationViewState {
    @NonNull
    private final LocationRequestStatus status;
    @Nullable
    private final GeoLocation result;

    private LocationViewState(@NonNull LocationRequestStatus status, @Nullable GeoLocation result) {
        this.status = status;
        this.result = result;
    }

    public static LocationViewState locating() {
        return new LocationViewState(LocationRequestStatus.LOCATING, null);
    }

    public static LocationViewState success(@NonNull GeoLocation place) {
        return new LocationViewState(LocationRequestStatus.SUCCESS, place);
    }

    public static LocationViewState failed() {
        return new LocationViewState(LocationRequestStatus.ERROR, null);
    }

    @NonNull
    public LocationRequestStatus getStatus() {
        return status;
    }

    /**
     * Null unless the state came from success().
     */
    @Nullable
    public GeoLocation getResult() {
        return result;
    }
}
