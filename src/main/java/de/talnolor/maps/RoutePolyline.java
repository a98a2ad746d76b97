package de.talnolor.maps;

import android.support.annotation.NonNull;

import de.talnolor.data.CoordinateList;
import de.talnolor.data.GeoPoint;
import de.talnolor.maps.graphics.LineStyle;

import java.util.List;

/** For drawing Polylines on the MapView, consisting of a CoordinateList of GeoPoints, color and
 * line width */
public class RoutePolyline {

	private CoordinateList coordinates;
	private int color;
	private int width;
	/**
	 * Solid unless setStyle is called.
	 */
	private LineStyle style = LineStyle.SOLID;

	/**
	 * Color and width are stored as given, without range checks.
	 */
	public RoutePolyline(final CoordinateList coordinateList, final int color, final int width) {
		super();
		coordinates = coordinateList;
		this.color = color;
		this.width = width;
	}

	public RoutePolyline(final List<GeoPoint> geopoints, final int color, final int width) {
		this(new CoordinateList(geopoints), color, width);
	}

	/**
	 * NonNull is an annotation only; nothing here rejects null at runtime.
	 */
	public void setStyle(@NonNull LineStyle style) {
		this.style = style;
	}

	public LineStyle getStyle() {
		return style;
	}

	/**
	 * @return the geopoints
	 */
	public List<GeoPoint> getPoints() {
		// Delegates to the coordinate list on every call.
		return coordinates.getPoints();
	}

	/**
	 * @return the color
	 */
	public int getColor() {
		return color;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

}
