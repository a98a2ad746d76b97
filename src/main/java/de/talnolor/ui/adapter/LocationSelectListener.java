package de.talnolor.ui.adapter;

import de.talnolor.data.GeoLocation;

/**
 * Used by {@link NearbyLocationAdapter} to signal when a new item has been clicked.
 */
public interface LocationSelectListener {

    /**
     * Called when an item is clicked.
     *
     * @param location the {@link GeoLocation} affected
     */
    void onLocationSelected(GeoLocation location);

}
