package de.talnolor.locations;

import android.support.annotation.NonNull;

import de.talnolor.data.Location2;

/**
 * Listener to be notified when a location suggestion is selected.
 */
public interface OnSuggestionSelectedListener {
    /**
     * Called after a suggestion has been selected.
     *
     * @param location the selected location
     */
    void onSuggestionSelected(@NonNull Location2 location, int type);
}
