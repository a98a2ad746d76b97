/*
 * Builds markers for an overlay from a list of locations, each drawn as destination text, or takes
 * markers that are already made; both kinds are combined when the overlay is prepared.
 */
package de.talnolor.maps.overlay;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.GeoLocation;
import de.talnolor.maps.MapEventListener;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MarkerType;
import de.talnolor.utils.BitmapUtils;
import de.talnolor.utils.DestinationText;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Overlay with a marker for each of a list of locations, or with markers already made.
 */
public class LocationListOverlay extends MapOverlay {
    private final List<GeoLocation> locations;
    private final List<MapMarker> givenMarkers;

    LocationListOverlay(Context context, @NonNull List<GeoLocation> locations, MapEventListener listener) {
        super(context, listener);
        // The list is copied, so later changes to the caller's list don't reach the overlay.
        this.locations = new ArrayList<>(locations);
        this.givenMarkers = new ArrayList<>();
    }

    /**
     * An overlay of markers that are already made.
     */
    static LocationListOverlay ofMarkers(Context context, @NonNull List<MapMarker> markers, MapEventListener listener) {
        // An empty location list means prepareData adds no markers beyond the given ones.
        LocationListOverlay overlay = new LocationListOverlay(context, new ArrayList<>(), listener);
        overlay.givenMarkers.addAll(markers);
        return overlay;
    }

    @Override
    protected void prepareData() {
        polylines = new Vector<>();
        // Each call starts again from the given markers, so preparing twice does not double them.
        markers = new Vector<>(givenMarkers);
        for (GeoLocation location : locations) {
            // Null locations are skipped; each other one becomes a bitmap of its destination text
            // scaled to markerSize.
            if (location != null) {
                markers.add(new MapMarker(location, BitmapUtils.toBitmap(context, new DestinationText(context, location)
                        .createDrawable(14.5F), markerSize), MarkerType.NORMAL));
            }
        }
    }
}
