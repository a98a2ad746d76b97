package de.talnolor.maps.screen;

import java.util.Comparator;

class MapSettingsTabComparator implements Comparator {
    MapSettingsTabComparator() {
    }

    public int compare(Object lhs, Object rhs) {
        return this.compareByOrder((MapSettingsTab)lhs, (MapSettingsTab)rhs);
    }

    /**
     * Ascending by hideLoading, so smaller keys give earlier tabs.
     */
    public int compareByOrder(MapSettingsTab lhs, MapSettingsTab rhs) {
        return lhs.hideLoading() < rhs.hideLoading() ? -1 : (lhs.hideLoading() == rhs.hideLoading() ? 0 : 1);
    }
}
