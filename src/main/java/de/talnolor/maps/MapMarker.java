package de.talnolor.maps;

import android.graphics.Bitmap;

import de.talnolor.data.GeoLocation;

/** Represents a marker for the MapScreen, consists of a GeoLocation, Order and MarkerType */
public class MapMarker implements LocationMarker {

	private GeoLocation location;
	private int order;
	private Bitmap icon;
	private MarkerType markerType;
	/**
	 * Starts unselected.
	 */
	private boolean selected;
	private boolean visible = true;
	/**
	 * The default z-index for markers. Used if no
	 * other value is given in {@link #setZIndex(float)}.
	 */
	private float zIndex = 1009;

	public MapMarker(GeoLocation location, int order, MarkerType markerType, Bitmap icon) {
		this.location = location;
		this.order = order;
		this.markerType = markerType;
		this.icon = icon;
	}

	public MapMarker(GeoLocation location, Bitmap icon, MarkerType markerType) {
		// Shorthand with order 0; icon and type swap places compared to the four-argument
		// constructor.
		this(location, 0, markerType, icon);
	}

	/**
	 * @return the location
	 */
	public GeoLocation getLocation() {
		return location;
	}

	/**
	 * @return the order
	 */
	public int getOrder() {
		return order;
	}

	public Bitmap getIcon() {
		return icon;
	}

	/**
	 * @return the markerType
	 */
	public MarkerType getMarkerType() {
		return markerType;
	}

	/**
	 * @return the z-index on the map, which determines whether this marker is displayed over other
	 * markers. The higher the index, the more it is on top. The default zIndex is 1009.
	 * @see #setZIndex(float)
	 */
	public float getZIndex() {
		return zIndex;
	}

	/**
	 * Sets the z-index on the map - this determines whether this marker is displayed over other
	 * markers. The higher the index, the more it is on top.
	 * @param zIndex The index, by default it is set to 1009.
	 * @return The marker itself (for nesting calls)
	 */
	public MapMarker setZIndex(float zIndex) {
		this.zIndex = zIndex;
		// Returning this allows chaining, e.g. new MapMarker(loc, icon, type).setZIndex(2000f).
		return this;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}


	@Override
	public Bitmap getIconBitmap() {
		return icon;
	}

	/**
	 * The icon of this marker is always a bitmap.
	 */
	@Override
	public int getIconResource() {
		return 0;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}
}
