/*
 * Orders map settings tabs ascending by getSortKey, for MapSettingsScreen.
 */
package de.talnolor.maps.screen;

import java.util.Comparator;

class MapSettingsTabComparator implements Comparator {
    MapSettingsTabComparator() {
    }

    public int compare(Object lhs, Object rhs) {
        return this.compareByOrder((MapSettingsTab)lhs, (MapSettingsTab)rhs);
    }

    /**
     * Ascending by getSortKey, so smaller keys give earlier tabs.
     */
    public int compareByOrder(MapSettingsTab lhs, MapSettingsTab rhs) {
        // Uses comparisons instead of subtraction, so Integer.MIN_VALUE against 5 still gives -1.
        return lhs.getSortKey() < rhs.getSortKey() ? -1 : (lhs.getSortKey() == rhs.getSortKey() ? 0 : 1);
    }
}
