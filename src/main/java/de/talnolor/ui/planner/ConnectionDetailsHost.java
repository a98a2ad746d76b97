package de.talnolor.ui.planner;

import de.talnolor.data.Itinerary;

/**
 * A screen that shows the details of one connection.
 */
public interface ConnectionDetailsHost {
    Itinerary getConnection();
}
