/*
 * On the main thread, refreshes an updated overlay by removing it and adding it again, but only
 * while the screen is attached and the overlay is still one of the map component's layers. The
 * delegate is told in every case.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.overlay.MapOverlay;

class PostedEventRunnable implements Runnable {
    final ForwardingMapListener owner;
    final MapOverlay event;

    PostedEventRunnable(ForwardingMapListener owner, MapOverlay event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        if (owner.screen.isAdded() && owner.screen.mapComponent.containsLayer(event)) {
            owner.screen.mapComponent.removeLayer(event);
            owner.screen.mapComponent.addLayer(event);
        }
        // The delegate is read when this runs, not when the update was posted.
        if (owner.delegate != null) {
            owner.delegate.onOverlayUpdated(event);
        }
    }
}
