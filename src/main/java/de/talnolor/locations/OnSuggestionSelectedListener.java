package de.talnolor.locations;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoLocation;

/**
 * Listener to be notified when a location suggestion is selected.
 */
public interface OnSuggestionSelectedListener {
    /**
     * Called after a suggestion has been selected.
     *
     * @param location the selected location
     */
    void onSuggestionSelected(@NonNull GeoLocation location, int type);
}
