/*
 * Receives a quick preview of a searched map location, then its final resolved location.
 */
package de.talnolor.maps;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoLocation;

public interface LocationSearchListener {
	void onLocationPreview(@NonNull GeoLocation preview);

	void onLocationResult(@NonNull GeoLocation result, boolean fromPreview);
}
