/*
 * Keeps the drag-and-drop tag of the current-position button in step with location availability.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.utils.CurrentLocationProvider;

import es.treenovum.desktop_app.ui.R;

class DragTagTask implements Runnable {
    final ConnectionRequestScreen fragment;

    DragTagTask(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        if (fragment.currentPositionButton != null) {
            boolean isLocated = fragment.locationProvider.isEnabled();
            // With location enabled the tag carries a fresh CurrentLocationProvider; otherwise the
            // tag is set to null, so a drag from the button carries no location.
            fragment.currentPositionButton.setTag(R.id.tag_drag_and_drop, isLocated ? CurrentLocationProvider.create(fragment.getContext()) : null);
        }
    }
}
