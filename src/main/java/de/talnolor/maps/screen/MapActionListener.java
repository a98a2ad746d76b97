/*
 * Handles map events for the screen, updates the screen's state, and then passes most events on to
 * the screen's listeners through the Forward event classes. Coordinate taps and item taps start a
 * LocationLookupThread, which reverse-geocodes off the main thread and finishes in
 * LookupResultRunnable. Journey selections are handled at once: selection, tracking and a flyout.
 * The trackSelection and typeName helpers turn a location type into tracking properties.
 */
package de.talnolor.maps.screen;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.flyout.LocationFlyout;
import de.talnolor.maps.flyout.MobilityMapLocationFlyout;
import de.talnolor.maps.flyout.MapFlyout;
import de.talnolor.maps.item.JourneyItem;
import de.talnolor.maps.item.MapViewport;
import de.talnolor.maps.item.PointItem;
import de.talnolor.maps.item.ScheduledItem;
import de.talnolor.maps.location.MapEventListener;
import de.talnolor.maps.item.MapItem;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;

class MapActionListener implements MapEventListener {

    final BasicMapScreen screen;

    MapActionListener(BasicMapScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCameraMoved(@NonNull MapViewport viewport) {
        // The screen gets the new centre and zoom before any listener hears of the move.
        screen.updateViewport(viewport.getCenter(), viewport.getZoom());
        screen.listeners.fire(new ForwardSelectedEvent(this, viewport));
    }

    @Override
    public void onOverlayAdded(@NonNull PointItem overlay) {
        screen.listeners.fire(new ForwardFoundEvent(this, overlay));
    }

    @Override
    public void onOverlayRemoved(@NonNull PointItem overlay) {
        // The early return also skips tracking and the ForwardClickEvent at the end, so listeners
        // never hear of taps while location selection is off.
        if (!screen.mapConfig.isLocationSelectEnabled()) {
            return;
        }

        TrackingManager.trackEvent("map-location-selected", new TrackingProperty("type", "coordinate"));

        // A tap while something is selected only closes the flyout. A tap with nothing selected
        // reverse-geocodes the point in the background, with no animation and no replacement.
        if (screen.locationLayer.hasSelection()) {
            // Close the open flyout
            screen.showFlyout((MapFlyout) null);
        } else {
            // Look up the point and open a new flyout
            final LocationLookupThread runnable = new LocationLookupThread(screen, overlay.getPoint());
            runnable.start();
        }

        screen.listeners.fire(new ForwardClickEvent(this, overlay));
    }

    @Override
    public void onPolylineSelected(@NonNull JourneyItem overlay) {
        // Tapping a journey that is already selected changes nothing: there is no tracking, no
        // listener event and no new flyout.
        if (screen.locationLayer != null && screen.locationLayer.isSelected(overlay.getJourney())) return;

        // Tracking runs before the selection changes.
        trackSelection(overlay);
        screen.locationLayer.selectLocation(overlay.getJourney());
        // Clear the marked point
        screen.locationLayer.setMarkedPoint((GeoPoint) null);

        screen.listeners.fire(listener -> listener.onPolylineSelected(overlay));

        // The flyout choice matches the one in LookupResultRunnable.
        if (screen.mapComponent.useAlternativeFlyout()) {
            screen.showFlyout(new MobilityMapLocationFlyout(screen.host, overlay.getJourney(), screen, screen.alternativeFlyoutListener));
        } else {
            screen.showFlyout(new LocationFlyout(screen.host, overlay.getJourney(), screen, screen.flyoutListener));
        }
    }

    /**
     * Sends two events for each selection: a legacy one with separate properties and a newer one
     * that folds the detail into its type value. For example, a station with product mask 5 sends
     * type=station and product-mask=5, then type=station-5. A poi in category c sends type=poi-c.
     * Type code 2 sends address in both events.
     */
    private void trackSelection(JourneyItem overlay) {
        String type = typeName(overlay.getJourney().getType());
        String category;
        int productMask;
        switch (type) {
            case "station":
                productMask = overlay.getJourney().getProductMask();

                TrackingManager.trackEvent("map-location-selected-legacy", new TrackingProperty("type", type), new TrackingProperty("product-mask", String.valueOf(productMask)));
                TrackingManager.trackEvent("map-location-selected", new TrackingProperty("type", "station-" + String.valueOf(productMask)));

                break;
            case "poi":
                category = overlay.getJourney().getCategory();

                TrackingManager.trackEvent("map-location-selected-legacy", new TrackingProperty("type", type), new TrackingProperty("category", category));
                TrackingManager.trackEvent("map-location-selected", new TrackingProperty("type", "poi-" + category));

                break;
            // Address, coordinate and unknown types all come here and carry no extra property.
            default:
                TrackingManager.trackEvent("map-location-selected-legacy", new TrackingProperty("type", type));
                TrackingManager.trackEvent("map-location-selected", new TrackingProperty("type", type));

                break;
        }
    }


    @Override
    public void onMarkerSelected(@NonNull ScheduledItem overlay) {
        screen.listeners.fire(new ForwardCoordinateEvent(this, overlay));
    }

    @Override
    public void onPolylineDeselected(@NonNull JourneyItem overlay) {
        screen.listeners.fire(new ForwardLongPressEvent(this, overlay));
    }

    @Override
    public void onItemTapped(@NonNull MapItem sender, @NonNull PointItem item) {
        // Both flags are true, but LookupResultRunnable checks replace first, so the tapped
        // point's result goes through replaceLocation.
        final LocationLookupThread runnable = new LocationLookupThread(screen, item.getPoint(), true, true);
        runnable.start();
    }

    @Override
    public void onMapCleared() {
        screen.listeners.fire(new ForwardClearEvent(this));
    }

    /**
     * Codes 1 to 4 have names. Any other code becomes unknown, which trackSelection handles in its
     * default case.
     */
    private String typeName(int type) {
        switch (type) {
            case 1:
                return "station";
            case 2:
                return "address";
            case 3:
                return "poi";
            case 4:
                return "coordinate";
            default:
                return "unknown";
        }
    }
}
