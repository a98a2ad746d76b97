package de.talnolor.sot.hint;

import de.talnolor.data.ConnectionSet;

/**
 * A hint that a search started on a trip (search on trip) and where the traveller is.
 */
public interface SotHint {
    void setConnectionSet(ConnectionSet connectionSet);

    void setVisible(boolean visible);
}
