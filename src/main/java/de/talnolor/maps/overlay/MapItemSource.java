/*
 * Supplies the map settings tabs, with a check for whether any exist.
 */
package de.talnolor.maps.overlay;

import de.talnolor.maps.screen.MapSettingsTab;

import java.util.List;

public interface MapItemSource
{
	boolean hasItems();

	List<MapSettingsTab> getItems();
}
