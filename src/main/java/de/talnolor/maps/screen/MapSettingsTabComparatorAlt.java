/*
 * Casts both arguments to MapSettingsTab and compares their sort keys with three-way comparisons.
 */
package de.talnolor.maps.screen;

import java.util.Comparator;

class MapSettingsTabComparatorAlt implements Comparator {
	public int compare(Object o1, Object o2) {
		return this.compareByOrder((MapSettingsTab)o1, (MapSettingsTab)o2);
	}

	/**
	 * Same ordering as MapSettingsTabComparator: ascending by getSortKey.
	 */
	public int compareByOrder(MapSettingsTab o1, MapSettingsTab o2) {
		// Equal keys return 0, so a stable sort keeps their order.
		return o1.getSortKey() < o2.getSortKey() ? -1 : (o1.getSortKey() == o2.getSortKey() ? 0 : 1);
	}

}
