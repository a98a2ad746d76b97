package de.talnolor.data;

import java.util.List;

/**
 * A group of connections of a result, with its sort orders.
 */
public interface ConnectionGroup {
    String getId();

    List<ConnectionSortConfig> getSortConfigs();
}
