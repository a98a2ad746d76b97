package de.talnolor.location.lookup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoPoint;
import de.talnolor.positioning.geocoding.GeocodeListener;
import de.talnolor.positioning.geocoding.ReverseGeocoder;

/**
 * Finds the location (address) at a position in the background.
 */
public class LocationProvider {
    private final ReverseGeocoder geocoder;

    public LocationProvider(@NonNull Context context) {
        this.geocoder = new ReverseGeocoder(context);
    }

    /**
     * The listener gets a location of the given type at the position, on the main thread; nothing
     * happens for a null position.
     */
    public void requestLocation(@Nullable GeoPoint position, int type, @NonNull GeocodeListener listener) {
        if (position != null) {
            geocoder.lookupAsync(position, type, listener);
        }
    }
}
