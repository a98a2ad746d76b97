package de.talnolor.location;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.Location2;

/**
 * What a screen shows of the current position: still locating, the place found there, or that
 * none could be found.
 */
public class LocationViewState {
    @NonNull
    private final LocationRequestStatus status;
    @Nullable
    private final Location2 result;

    private LocationViewState(@NonNull LocationRequestStatus status, @Nullable Location2 result) {
        this.status = status;
        this.result = result;
    }

    public static LocationViewState locating() {
        return new LocationViewState(LocationRequestStatus.LOCATING, null);
    }

    public static LocationViewState success(@NonNull Location2 place) {
        return new LocationViewState(LocationRequestStatus.SUCCESS, place);
    }

    public static LocationViewState failed() {
        return new LocationViewState(LocationRequestStatus.ERROR, null);
    }

    @NonNull
    public LocationRequestStatus getStatus() {
        return status;
    }

    @Nullable
    public Location2 getResult() {
        return result;
    }
}
