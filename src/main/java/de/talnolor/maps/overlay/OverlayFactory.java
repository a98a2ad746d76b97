/*
 * Static factory that turns data objects into map overlays, each wired to the map event listener
 * the caller passes. Every method builds a new overlay and returns it without adding it to a map,
 * so the caller decides where it is shown. The live item method filters its input to items that
 * are locations before building a location list overlay.
 */
package de.talnolor.maps.overlay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.Journey;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.SegmentList;
import de.talnolor.data.live.LiveItem;
import de.talnolor.maps.MapEventListener;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MarkerType;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the overlays that map screens show.
 */
public final class OverlayFactory {
    /**
     * The private constructor keeps the class static-only.
     */
    private OverlayFactory() {
    }

    public static MapOverlay createLocationOverlay(@NonNull Context context, @NonNull GeoLocation location, @Nullable MapEventListener listener) {
        // A single location is always drawn with the NORMAL marker type.
        return new LocationOverlay(context, location, MarkerType.NORMAL, listener);
    }

    public static MapOverlay createRouteOverlay(@NonNull Context context, @NonNull Itinerary connection, @Nullable MapEventListener listener) {
        return new RouteMarkerOverlay(context, connection, listener);
    }

    public static MapOverlay createJourneyOverlay(@NonNull Context context, @NonNull Journey journey, @Nullable MapEventListener listener) {
        return new JourneyOverlay(context, journey, listener, false);
    }

    public static MapOverlay createSectionOverlay(@NonNull Context context, @NonNull ConnectionWalkSection section, @Nullable MapEventListener listener) {
        return new SingleTripOverlay(context, section, listener);
    }

    public static MapOverlay createMarkerOverlay(@NonNull Context context, @NonNull List<MapMarker> markers, @Nullable MapEventListener listener) {
        return LocationListOverlay.ofMarkers(context, markers, listener);
    }

    /**
     * Marks the locations the segments are about.
     */
    public static MapOverlay createSegmentOverlay(@NonNull Context context, @NonNull SegmentList segments, @Nullable MapEventListener listener) {
        // Takes its locations from the segment list's getAxes, so segments add no markers of their
        // own.
        return new LocationListOverlay(context, segments.getAxes(), listener);
    }

    /**
     * Marks the live items that are locations.
     */
    public static MapOverlay createLiveItemOverlay(@NonNull Context context, @NonNull List<LiveItem> items, @Nullable MapEventListener listener) {
        List<GeoLocation> locations = new ArrayList<>();
        // Items that are not GeoLocation instances are dropped. An empty or fully filtered list
        // still yields an overlay, one with no locations.
        for (LiveItem item : items) {
            if (item instanceof GeoLocation) {
                locations.add((GeoLocation) item);
            }
        }
        return new LocationListOverlay(context, locations, listener);
    }
}
