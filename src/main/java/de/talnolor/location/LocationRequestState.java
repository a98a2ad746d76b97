/*
 * Immutable value pairing a LocationRequestStatus with whatever fits it. The three factories are
 * the only way to build one: loading() carries neither a result nor an error, success() carries
 * only a result, and error() carries only an error, which may be null.
 */
package de.talnolor.location;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.positioning.LocationError;
import de.talnolor.positioning.LocationResult;

/**
 * The state of a request for the current position: running, with a position, or failed (with a
 * cause, or none for a timeout).
 */
public class LocationRequestState {
    @NonNull
    private final LocationRequestStatus status;
    @Nullable
    private final LocationResult result;
    @Nullable
    private final LocationError error;

    /**
     * Private, so every status comes with the payload its factory chose.
     */
    private LocationRequestState(@NonNull LocationRequestStatus status, @Nullable LocationResult result, @Nullable LocationError error) {
        this.status = status;
        this.result = result;
        this.error = error;
    }

    public static LocationRequestState loading() {
        return new LocationRequestState(LocationRequestStatus.LOCATING, null, null);
    }

    public static LocationRequestState success(@NonNull LocationResult result) {
        return new LocationRequestState(LocationRequestStatus.SUCCESS, result, null);
    }

    public static LocationRequestState error(@Nullable LocationError error) {
        return new LocationRequestState(LocationRequestStatus.ERROR, null, error);
    }

    @NonNull
    public LocationRequestStatus getStatus() {
        return status;
    }

    /**
     * Only states built by success() hold a result; loading and error states return null.
     */
    @Nullable
    public LocationResult getResult() {
        return result;
    }

    @Nullable
    public LocationError getError() {
        return error;
    }
}
