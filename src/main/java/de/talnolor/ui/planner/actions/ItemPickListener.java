package de.talnolor.ui.planner.actions;

import de.talnolor.data.Connection3;

/**
 * Callback that receives the Connection the user picked.
 */
public interface ItemPickListener {
    void onItemPicked(Connection3 item);
}
