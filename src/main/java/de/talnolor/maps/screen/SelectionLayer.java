/*
 * Keeps the selected location of a map screen and drives the single selection marker through the
 * marker manager. Selecting shows the marker and notifies the screen, replacing clears first, and
 * clearing hides the marker. A marked point is stored alongside and is not touched by selection
 * changes.
 */
package de.talnolor.maps.screen;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.maps.items.MarkerView;
import de.talnolor.maps.manager.MarkerManager;
import de.talnolor.maps.marker.MapMarker;

/**
 * The location selected on a map screen, shown with a marker of its own.
 */
final class SelectionLayer {
    private final BasicMapScreen screen;
    private final MarkerManager markers;
    @Nullable
    private GeoLocation selection;
    @Nullable
    private GeoPoint markedPoint;

    SelectionLayer(BasicMapScreen screen, MarkerManager markers) {
        this.screen = screen;
        this.markers = markers;
    }

    /**
     * Selects the location and tells the location listener of the screen.
     *
     * @return the marker of the selection, or null when the location cannot be shown
     */
    @Nullable
    MapMarker selectLocation(@Nullable GeoLocation location) {
        // A null location acts as a deselect: the marker is hidden and the screen is not notified.
        if (location == null) {
            clear();
            return null;
        }
        selection = location;
        MarkerView view = markers.showMarker(location);
        screen.notifyLocationPicked(location);
        // The selection and the notification stand even when the manager returns no view; only the
        // returned marker is null then.
        return view != null ? new MapMarker(location, view) : null;
    }

    @Nullable
    MapMarker selectLocationAnimated(@Nullable GeoLocation location) {
        if (location != null) {
            // The camera move starts before the selection, with animation on.
            screen.moveToLocation(location, true);
        }
        return selectLocation(location);
    }

    @Nullable
    MapMarker replaceLocation(@Nullable GeoLocation location) {
        clear();
        return selectLocation(location);
    }

    void setMarkedPoint(@Nullable GeoPoint point) {
        markedPoint = point;
    }

    @Nullable
    GeoPoint getMarkedPoint() {
        return markedPoint;
    }

    boolean hasSelection() {
        return selection != null;
    }

    boolean isSelected(@NonNull GeoLocation location) {
        return location.equals(selection);
    }

    @Nullable
    GeoLocation getSelection() {
        return selection;
    }

    void clear() {
        // Hiding is skipped when nothing is selected, so repeated clears do not touch the marker
        // manager.
        if (selection != null) {
            markers.showMarker(null);
            selection = null;
        }
    }
}
