package de.talnolor.planner.request.waehlscheibe;

import de.talnolor.data.Location2;
import de.talnolor.ui.draganddrop.DragAndDropEventListener;

class DragListener implements DragAndDropEventListener<Location2> {
    final DialRequestFragment fragment;

    DragListener(DialRequestFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A drop requests a connection between the two locations, in the order they are given.
     */
    @Override
    public void onDrop(Location2 startLocation, Location2 destLocation) {
        fragment.requestRoute(startLocation, destLocation);
    }
}
