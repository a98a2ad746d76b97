package de.talnolor.ui.adapter;

import de.talnolor.data.Location2;

/**
 * Used by {@link LocationListAdapter2} to signal when a new item has been clicked.
 */
public interface LocationSelectListener {

    /**
     * Called when an item is clicked.
     *
     * @param location the {@link Location2} affected
     */
    void onLocationSelected(Location2 location);

}
