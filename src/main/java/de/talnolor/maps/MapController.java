package de.talnolor.maps;

import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import java.net.URL;

/**
 * A tile layer shown on a map component (Google, OSM, etc.).
 */
public interface MapController {

	/**
	 * Id of the layer
	 *
	 * @return Id of the layer
	 */
	@NonNull
	String getId();

	/**
	 * Adds the notice of this layer to the Layout as a Child.
	 *
	 * @param layout The Layout
	 */
	void addNotice(RelativeLayout layout);

	/**
	 * Removes the notice from the Layout.
	 *
	 * @param layout The Layout
	 */
	void removeNotice(RelativeLayout layout);

	/**
	 * Returns the Tile width.
	 *
	 * @return Tile width
	 */
	int getTileWidth();

	/**
	 * Returns the Tile height.
	 *
	 * @return Tile height
	 */
	int getTileHeight();

	/**
	 * URL of the Map Server.
	 *
	 * @param zoom Zoom Level
	 * @param x    X Position of the Tile
	 * @param y    Y Position of the Tile
	 * @return Tile Server Address
	 */
	URL getTileUrl(int zoom, int x, int y);

	/**
	 * Drawing order of the layer; layers with a higher order are drawn above.
	 */
	int getOrder();

	/**
	 * Minimum Zoom Level
	 *
	 * @return Minimum Zoom Level
	 */
	int getMinZoom();

	/**
	 * Maximum Zoom Level
	 *
	 * @return Maximum Zoom Level
	 */
	int getMaxZoom();

	/**
	 * Returns if the tiles are only loaded online
	 *
	 * @return True, if online only
	 */
	boolean isOnlineOnly();

	/**
	 * Attribution of the Map
	 *
	 * @return Attribution
	 */
	@NonNull
	String getAttribution();

	/**
	 * Enables or disables the layer.
	 *
	 * @param enabled true to enable the layer
	 */
	void setEnabled(boolean enabled);
}
