package de.talnolor.maps.overlay;

import android.content.Context;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.search.RequestParams;

import java.util.List;

/**
 * Loads the locations of a layer from a source of its own.
 */
public interface RouteProvider {
    List<GeoLocation> getRoutes(Context context, RequestParams params);
}
