package de.talnolor.data;

import java.util.List;

/**
 * A connection set that comes with connection groups.
 */
public interface GroupedConnectionSet extends ConnectionSet {
    List<ConnectionGroup> getConnectionGroups();
}
