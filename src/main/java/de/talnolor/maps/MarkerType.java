package de.talnolor.maps;

import android.content.Context;
import android.util.TypedValue;

import es.treenovum.desktop_app.ui.R;

/** defines the available MarkerTypes, for each marker the x- and y-factor is defined in the dimen
 * resources which determines the origin of the marker */
public enum MarkerType {

	START(R.dimen.START_X, R.dimen.START_Y),
	DESTINATION(R.dimen.DESTINATION_X, R.dimen.DESTINATION_Y),
	STOPOVER(R.dimen.STOPOVER_X, R.dimen.STOPOVER_Y),
	CHANGE(R.dimen.CHANGE_X, R.dimen.CHANGE_Y),
	NORMAL(R.dimen.NORMAL_X, R.dimen.NORMAL_Y),
	/**
	 * Reuses NORMAL's dimens, so both types anchor at the same origin.
	 */
	DEACTIVATED(R.dimen.NORMAL_X, R.dimen.NORMAL_Y),
	BUBBLE(R.dimen.BUBBLE_X, R.dimen.BUBBLE_Y),
	TRAFFIC(R.dimen.TRAFFIC_X, R.dimen.TRAFFIC_Y);

	/**
	 * Resource ids, not values; they are resolved against the Context on every call.
	 */
	private int xRes, yRes;

	MarkerType(int xRes, int yRes) {
		this.xRes = xRes;
		this.yRes = yRes;
	}

	/**
	 * Get the x factor for this marker type to be used to calculate the marker's origin.
	 * @param context The context to get the factor from, needed to read the resources from xml
	 */
	public float getXFactor(Context context) {
		return readDimen(context, xRes);
	}

	/**
	 * Get the y factor for this marker type to be used to calculate the marker's origin.
	 * @param context The context to get the factor from, needed to read the resources from xml
	 */
	public float getYFactor(Context context) {
		return readDimen(context, yRes);
	}

	/**
	 * Read a value between 0 and 1 from a given resource. If the value is
	 * not contained in the intervall, it will default to 0.5f.
	 * @param context The context to get the resource from, needed to read the resources from xml
	 * @param resId The ID of the resource to read
	 * @return A value between 0 and 1 or 0.5f, if the resource value is out of range
	 */
	private float readDimen(Context context, int resId) {
		TypedValue factor = new TypedValue();
		// A missing resource makes getValue throw instead of falling back to 0.5.
		context.getResources().getValue(resId, factor, true);
		float f = factor.getFloat();
		// Inclusive range: 0 and 1 are kept, NaN fails both checks. E.g. 1.2 gives 0.5, 0.25 stays
		// 0.25.
		if (0 <= f && f <= 1) {
			return f;
		}
		return 0.5f;
	}
}
