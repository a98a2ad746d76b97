/*
 * Single-method callback that receives an Itinerary when one is picked.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.data.Itinerary;

public interface ItemPickListener {
    void onItemPicked(Itinerary item);
}
