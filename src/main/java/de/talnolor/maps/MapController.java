package de.talnolor.maps;

import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import java.net.URL;

/**
 * General Map Interface for Map Components like Google, OSM, etc.
 */
public interface MapController {

	/**
	 * Name of the Map
	 *
	 * @return Name of the Map
	 */
	String getName();

	/**
	 * Adds this Map to the Layout as a Child.
	 *
	 * @param layout The Layout
	 */
	void addToLayout(RelativeLayout layout);

	/**
	 * Removes the Map from the Layout.
	 *
	 * @param layout The Layout
	 */
	void removeFromLayout(RelativeLayout layout);

	/**
	 * Returns the Tile Size.
	 *
	 * @return Tile Size
	 */
	int getTileSize();

	/**
	 * URL of the Map Server.
	 *
	 * @param x    X Position of the Tile
	 * @param y    Y Position of the Tile
	 * @param zoom Zoom Level
	 * @return Tile Server Address
	 */
	URL getTileUrl(int x, int y, int zoom);

	/**
	 * Current zoom level, as opposed to getDefaultZoom.
	 */
	int getZoomLevel();

	/**
	 * Minimum Zoom Level
	 *
	 * @return Minimum Zoom Level
	 */
	int getMinZoomLevel();

	/**
	 * Maximum Zoom Level
	 *
	 * @return Maximum Zoom Level
	 */
	int getMaxZoomLevel();

	/**
	 * Returns if online
	 *
	 * @return True, if online
	 */
	boolean isOnline();

	/**
	 * Attribution of the Map
	 *
	 * @return Attribution
	 */
	@NonNull
	String getAttribution();

	/**
	 * Returns the default zoom level
	 *
	 * @return default zoom level
	 */
	int getDefaultZoom();

	/**
	 * Enables or disables the zooming and panning capability of the Map.
	 *
	 * @param enabled true to enable zooming and panning
	 */
	void setZoomEnabled(boolean enabled);
}
