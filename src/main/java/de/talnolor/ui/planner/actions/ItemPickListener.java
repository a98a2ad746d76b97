package de.talnolor.ui.planner.actions;

import de.talnolor.data.Connection;

/**
 * Callback that receives the Connection the user picked.
 */
public interface ItemPickListener {
    void onItemPicked(Connection item);
}
