package de.talnolor.maps;

import android.graphics.Bitmap;

import de.talnolor.data.TrainJourney;
import de.talnolor.maps.pojo.LiveMapProduct;

/** Represents a marker for the MapScreen, consists of a TrainJourney and an Icon */
public class ProductMarker {

	private TrainJourney location;
	private int index;
	private int order;
	private Bitmap icon;
	private Bitmap selectedIcon;
	private int state;
	private LiveMapProduct product;
	/**
	 * id and shadow are fixed; only location and state change after construction.
	 */
	private final int id;
	private final Bitmap shadow;
	/**
	 * The z-index of the marker on the map.
	 */
	private float zIndex = 2503;

	/**
	 * Nine arguments with icon and order in different positions than in MapMarker.
	 */
	public ProductMarker(TrainJourney location, int index, Bitmap icon, int order, Bitmap selectedIcon,
			int id, Bitmap shadow, int state, LiveMapProduct product) {
		super();
		// Goes through setLocation, so a subclass override also runs during construction.
		setLocation(location);
		this.index = index;
		this.icon = icon;
		this.order = order;
		this.selectedIcon = selectedIcon;
		this.id = id;
		this.shadow = shadow;
		this.state = state;
		this.product = product;
	}

	/**
	 * @return the location
	 */
	public TrainJourney getLocation() {
		return location;
	}

	/**
	 * @param location the location to set
	 */
	public void setLocation(TrainJourney location) {
		this.location = location;
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @return the icon
	 */
	public Bitmap getIcon() {
		return icon;
	}

	/**
	 * @return the order
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * @return the selectedIcon
	 */
	public Bitmap getSelectedIcon() {
		return selectedIcon;
	}

	/**
	 * @return the state
	 */
	public int getState() {
		return state;
	}

	/**
	 * @param state the state to set
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * @return the product
	 */
	public LiveMapProduct getProduct() {
		return product;
	}

	/**
	 * @return the zIndex on the map, which determines whether this marker is displayed over other
	 * markers. The higher the zIndex, the more it is on top. The zIndex is 2503.
	 */
	public float getZIndex() {
		return zIndex;
	}

	/**
	 * The vehicle this marker shows; the same as getLocation.
	 */
	public TrainJourney getJourney() {
		return getLocation();
	}

	public Bitmap getIconBitmap() {
		return icon;
	}

	/**
	 * The icon of this marker is always a bitmap.
	 */
	public int getIconResource() {
		return 0;
	}

	/**
	 * The shadow drawn below the icon.
	 */
	public Bitmap getBadgeBitmap() {
		return shadow;
	}

	public int getBadgeResource() {
		return 0;
	}
}
