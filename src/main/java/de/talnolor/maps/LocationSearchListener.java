package de.talnolor.maps;

import android.support.annotation.NonNull;

import de.talnolor.data.Location2;

public interface LocationSearchListener {
	void onLocationPreview(@NonNull Location2 preview);

	/**
	 * fromPreview is true when the result was snapped to a location already on the map, not
	 * reverse geocoded.
	 */
	void onLocationResult(@NonNull Location2 result, boolean fromPreview);
}
