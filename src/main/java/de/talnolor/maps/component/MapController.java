/*
 * Declares what a map component offers its callers: placing markers and overlay layers, moving and
 * zooming the camera, converting between geographic and screen coordinates, switching gestures and
 * the compass, and querying map state. Only the flyout choice has a default, which returns false.
 */
package de.talnolor.maps.component;

import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.TrainJourney;
import de.talnolor.maps.LocationMarker;
import de.talnolor.maps.BaseMapType;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.location.MapEventListener;
import de.talnolor.maps.items.MarkerView;
import de.talnolor.maps.overlay.MapOverlay;

import java.util.List;

public interface MapController {

    MarkerView addMarker(@NonNull LocationMarker marker);

    MarkerView addOverlay(@NonNull ProductMarker marker);

    /**
     * Edges come in the order minimum latitude, maximum latitude, then maximum longitude before
     * minimum longitude, so callers must pass the two longitudes high first.
     */
    void zoomToBox(int latMin, int latMax, int lonMax, int lonMin);

    void showLocation(@NonNull GeoLocation location);

    void showResult(@NonNull TrainJourney location);

    void addLayer(@NonNull MapOverlay layer);

    void setOptions(MapOptions options);

    void setMapEventListener(MapEventListener eventListener);

    void setBaseMapType(BaseMapType type);

    /**
     * The parameter is the other MapController type in de.talnolor.maps, written fully qualified
     * because its simple name clashes with this interface; removeCustomLayer and updateCustomLayer
     * take the same type.
     */
    void addCustomLayer(@NonNull de.talnolor.maps.MapController layer);

    void setZoomEnabled(boolean enabled);

    Fragment getFragment();

    void removeLayer(@NonNull MapOverlay layer);

    void removeCustomLayer(@NonNull de.talnolor.maps.MapController layer);

    void setTiltEnabled(boolean enabled);

    void refresh();

    void updateCustomLayer(@NonNull de.talnolor.maps.MapController layer);

    void setCompassVisible(boolean visible);

    Point toScreenPoint(GeoPoint geoPoint, Point point);

    GeoPoint fromScreenPoint(float x, float y);

    /**
     * Implementations must return a list, never null, even when no location is shown.
     */
    @NonNull
    List<GeoLocation> getShownLocations();

    boolean containsLayer(@NonNull MapOverlay layer);

    boolean isMapReady();

    boolean isZoomEnabled();

    boolean isFullscreen();

    int getZoomLevel();

    int getMaxZoomLevel();

    float getZoomScale();

    void clearMap();

    GeoPoint getCenter();

    void recenter();

    /**
     * Whether location flyouts of this map are shown in their alternative form.
     */
    default boolean useAlternativeFlyout() {
        return false;
    }
}
