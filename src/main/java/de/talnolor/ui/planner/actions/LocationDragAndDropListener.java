package de.talnolor.ui.planner.actions;

import de.talnolor.data.GeoLocation;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.draganddrop.DragAndDropEventListener;

/**
 * Dragging one location onto another searches a connection from the dragged location to the one
 * it was dropped on.
 */
class LocationDragAndDropListener implements DragAndDropEventListener<Object> {
    final ConnectionRequestScreen fragment;

    LocationDragAndDropListener(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrop(Object dragged, Object target) {
        // Template items carry no location and cannot be used.
        if (!(dragged instanceof GeoLocation) || !(target instanceof GeoLocation)) {
            return;
        }
        TrackingManager.trackEvent("tripplanner-draganddrop-dropped");
        fragment.requestController.setLocation((GeoLocation) dragged, 100);
        fragment.requestController.setLocation((GeoLocation) target, 200);
        fragment.startSearch();
    }
}
