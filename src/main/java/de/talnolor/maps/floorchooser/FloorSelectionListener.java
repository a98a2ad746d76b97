package de.talnolor.maps.floorchooser;

import android.support.annotation.Nullable;

import de.talnolor.data.Level;

/**
 * Interface used to listen to changes of the floor chooser.
 */
public interface FloorSelectionListener {
    /**
     * Called when the floor is changed by the user.
     *
     * @param level The new selected level
     */
    void onFloorSelected(@Nullable Level level);
}
