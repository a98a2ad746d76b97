/*
 * Reacts to map events for an ExpandableMapScreen. When the expanded map's camera settles on a new
 * center or zoom and nothing is selected, it schedules a selection of that center; otherwise it
 * only refreshes the center marker. It remembers the center and zoom of the last scheduled
 * selection, so a repeated camera event with the same view does not select again. suppress() skips
 * auto-selection for just the next camera move. Selecting a polyline or marker cancels a running
 * location search.
 */
package de.talnolor.maps.screen;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.item.JourneyItem;
import de.talnolor.maps.item.MapViewport;
import de.talnolor.maps.item.PointItem;
import de.talnolor.maps.item.ScheduledItem;
import de.talnolor.maps.location.MapEventAdapter;

class MapEventListener extends MapEventAdapter {
    final ExpandableMapScreen screen;
    /**
     * Center and zoom from the last move that scheduled a selection; a later move must differ in
     * one of them to select again.
     */
    private GeoPoint lastLocation;
    private float lastZoom;
    private boolean suppressed = false;

    MapEventListener(ExpandableMapScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCameraMoved(@NonNull MapViewport camera) {
        if (isAutoSelectAllowed(camera)) {
            lastLocation = camera.getCenter();
            lastZoom = camera.getZoom();
            screen.scheduleSelection(lastLocation);
        } else {
            // Any camera move that does not select updates the center marker.
            screen.inputLayout.updateCenterMarker();
        }

        // Cleared after every move, whether or not it selected, so one suppress() call affects
        // only one camera move.
        suppressed = false;
    }

    /**
     * Example: after a selection at zoom 14, a move back to the same center at zoom 14 returns
     * false and only updates the marker.
     */
    private boolean isAutoSelectAllowed(@NonNull MapViewport camera) {
        return screen.crosshairEnabled && screen.expandingEnabled && !suppressed && screen.inputLayout.getExpandState() == 2 &&
                !screen.inputLayout.isAnimating() &&
                (!camera.getCenter().equals(lastLocation) || camera.getZoom() != lastZoom) &&
                screen.getSelectedLocation() == null;
    }

    @Override
    public void onOverlayRemoved(@NonNull PointItem item) {
        screen.inputLayout.setHideCenterMarker(true);
    }

    @Override
    public void onPolylineSelected(@NonNull JourneyItem item) {
        screen.mapHelper.cancel();
        screen.inputLayout.setHideCenterMarker(true);
    }

    @Override
    public void onMarkerSelected(@NonNull ScheduledItem item) {
        screen.mapHelper.cancel();
    }

    public void suppress() {
        this.suppressed = true;
    }
}
