package de.talnolor.picker.callback;

import de.talnolor.data.GeoLocation;

/**
 * Receives the location that the user picked from a list.
 */
public interface ItemListener {

    /**
     * @param location    the picked location
     * @param requestCode the code of the pick request
     */
    void onItemPicked(GeoLocation location, int requestCode);
}
