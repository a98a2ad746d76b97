package de.talnolor.location.lookup;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;

import de.talnolor.data.GeoPoint;
import de.talnolor.location.LocationViewState;
import de.talnolor.positioning.geocoding.ReverseGeocoder;

/**
 * Resolves a position of the device to the place (address) there.
 */
public class LocationRepository {
    private final ReverseGeocoder geocoder;

    public LocationRepository(@NonNull Context context) {
        this.geocoder = new ReverseGeocoder(context);
    }

    /**
     * Live data that is locating until the place at the position is found, then holds it.
     */
    @NonNull
    public LiveData<LocationViewState> resolve(@NonNull Location position) {
        MutableLiveData<LocationViewState> state = new MutableLiveData<>();
        state.setValue(LocationViewState.locating());
        geocoder.lookupAsync(new GeoPoint(position.getLatitude(), position.getLongitude()), 0,
                place -> state.setValue(LocationViewState.success(place)));
        return state;
    }
}
