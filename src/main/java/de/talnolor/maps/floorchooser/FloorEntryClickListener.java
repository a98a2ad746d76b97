package de.talnolor.maps.floorchooser;

import android.support.annotation.NonNull;

import de.talnolor.data.Level;

/**
 * Click listener for the item click in the floor chooser bottom sheet.
 */
interface FloorEntryClickListener {
    /**
     * Called when an item in the bottom sheet is clicked.
     *
     * @param level The level in the clicked entry
     */
    void onFloorEntryClick(@NonNull Level level);
}
