package de.talnolor.ui.planner;

import de.talnolor.data.Connection3;

/**
 * A screen that shows the details of one connection.
 */
public interface ConnectionDetailsHost {
    Connection3 getConnection();
}
