/*
 * Delivers a stored StateItem to a location selection listener that arrives as an event. The event
 * must be a LocationSelectionListener or the cast fails.
 */
package de.talnolor.maps.screen;

import de.talnolor.utils.EventCallback;

class MapOverlayEventListener implements EventCallback {
    final BasicMapScreen screen;
    final de.talnolor.maps.item.StateItem overlay;

    MapOverlayEventListener(final BasicMapScreen screen, final de.talnolor.maps.item.StateItem overlay) {
        this.screen = screen;
        this.overlay = overlay;
    }

    public void fireEvent(Object event) {
        this.applyOverlay((de.talnolor.maps.location.LocationSelectionListener)event);
    }

    public void applyOverlay(de.talnolor.maps.location.LocationSelectionListener listener) {
        listener.onLocationSelected(this.overlay);
    }
}
