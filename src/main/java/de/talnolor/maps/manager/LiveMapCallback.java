/*
 * Handles the result of one live map refresh. Each vehicle that passes the product, zoom and
 * exclusive-mode filters and has a position at the request's time gets its ProductEntry in
 * manager.markers reused or created, its marker redrawn or moved, and a MarkerUpdateTask posted to
 * the manager's handler. Known keys missing from the result get a StaleRemovalTask posted instead.
 * Positions are taken at the time given to the constructor, not at the time the results arrive.
 */
package de.talnolor.maps.manager;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.TrainJourney;
import de.talnolor.data.request.trainsearch.TrainSearchListener;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.marker.ProductEntry;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Receives the vehicles of one refresh: adds and moves their markers and removes the markers of
 * vehicles that are gone.
 */
class LiveMapCallback implements TrainSearchListener {

    /** Time before the shown time that gives the direction of a vehicle */
    private static final long DIRECTION_SPAN_MS = 10000;

    final LiveMapManager manager;
    /**
     * The reference time of the request in milliseconds; positions and the direction are computed
     * for this moment.
     */
    private final long time;

    LiveMapCallback(LiveMapManager manager, long time) {
        this.manager = manager;
        this.time = time;
    }

    @Override
    public void onResults(List<TrainJourney> results) {
        // Results that arrive after the live map was switched off are dropped without touching any
        // marker.
        if (!manager.isEnabledFlag()) {
            return;
        }
        // Only the products that are switched on and shown at the current zoom
        int bits = manager.trainFilter.getEnabledProductBits() & manager.trainFilter.getProductBitsForZoom(manager.zoom);
        Set<String> found = new HashSet<>();
        for (TrainJourney journey : results) {
            // A vehicle with no product always passes; otherwise its product bit must be in both
            // masks, e.g. bits 0b0110 and a product bitfield 0b1000 give 0 and skip it.
            if (journey.getProduct() != null && (journey.getProduct().getBitfield() & bits) == 0) {
                continue;
            }
            // Trains without details have no key
            if (journey.getDetails() == null) {
                continue;
            }
            String key = manager.keyOf(journey);
            // In exclusive mode with a selection, only the selected vehicle is kept; all others
            // are left out of found and so get a removal task below.
            if (manager.exclusiveMode && manager.selectedKey != null && !manager.selectedKey.equals(key)) {
                continue;
            }
            GeoPoint position = journey.getPosition(time, null, true);
            // A vehicle without a position at this time is not added to found, so any marker it
            // already has counts as stale below.
            if (position == null) {
                continue;
            }
            // The direction compares the position 10 seconds earlier with the current one.
            int index = directionIndex(journey.getPosition(time - DIRECTION_SPAN_MS, null, true), position);
            ProductEntry entry = manager.markers.get(key);
            if (entry == null) {
                entry = new ProductEntry();
            }
            manager.applyZoomLevel(entry);
            // A new entry has no marker, so it always takes this branch; an existing one only when
            // its label mode differs from the drawn one.
            if (entry.needsRedraw()) {
                if (entry.getMarker() != null) {
                    manager.projection.showResult(entry.getMarker().getJourney());
                }
                ProductMarker marker = manager.trainLayer.createMarker(journey, entry.getLabelMode(), index);
                // The entry is dropped and its key stays out of found, so neither an update nor a
                // removal task is posted for it.
                if (marker == null) {
                    manager.markers.remove(key);
                    continue;
                }
                // setMarker records the current label mode as drawn, so later results only move
                // this marker until the mode changes.
                entry.setMarker(marker, manager.projection.addOverlay(marker));
            } else {
                entry.getMarker().setLocation(journey);
            }
            manager.markers.put(key, entry);
            found.add(key);
            manager.filterState.addPoint(journey, time);
            // The view is updated by the posted task, not on this thread.
            manager.handler.post(new MarkerUpdateTask(this, entry.getView(), position, index, journey));
        }
        manager.filterState.flushPoints();
        for (Map.Entry<String, ProductEntry> entry : manager.markers.entrySet()) {
            // Every known key missing from this result gets a removal task; entries without a
            // marker are skipped.
            if (!found.contains(entry.getKey()) && entry.getValue().getMarker() != null) {
                manager.handler.post(new StaleRemovalTask(this, entry.getValue().getMarker().getJourney(), entry.getKey()));
            }
        }
    }

    /**
     * @return the direction from the previous to the current position, 32 steps counter-clockwise
     * from east make a full circle, as {@link LiveMapManager#bearingToDegrees(int)} reads it
     */
    static int directionIndex(GeoPoint previous, GeoPoint current) {
        // With no earlier position or no movement, index 8 is returned, which is 90 degrees
        // counter-clockwise from east.
        if (previous == null || previous.equals(current)) {
            return 8;
        }
        double dy = current.getLatitude() - previous.getLatitude();
        // The longitude difference is scaled by the cosine of the latitude, so at 60 degrees
        // latitude a step east counts half as much as the same step north.
        double dx = (current.getLongitude() - previous.getLongitude()) * Math.cos(Math.toRadians(current.getLatitude()));
        double degrees = Math.toDegrees(Math.atan2(dy, dx));
        // Each index step is 11.25 degrees; atan2 gives -180 to 180, so -90 gives round(-8) + 32 =
        // 24, 180 gives 16, and 359 rounds to 32 and wraps to 0.
        return (int) ((Math.round(degrees / (360.0 / 32)) + 32) % 32);
    }
}
