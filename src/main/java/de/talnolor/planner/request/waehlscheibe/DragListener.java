/*
 * Turns a finished drag on the request screen into a route search by passing the start and
 * destination locations to requestRoute.
 */
package de.talnolor.planner.request.waehlscheibe;

import de.talnolor.data.GeoLocation;
import de.talnolor.ui.draganddrop.DragAndDropEventListener;

class DragListener implements DragAndDropEventListener<GeoLocation> {
    final DialRequestFragment fragment;

    DragListener(DialRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrop(GeoLocation startLocation, GeoLocation destLocation) {
        fragment.requestRoute(startLocation, destLocation);
    }
}
