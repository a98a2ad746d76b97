/*
 * An event that passes the stored JourneyItem to a MapEventListener's onPolylineDeselected.
 * MapActionListener fires it unchanged from its own onPolylineDeselected.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.item.JourneyItem;
import de.talnolor.maps.location.MapEventListener;
import de.talnolor.utils.ListenerEvent;

class ForwardLongPressEvent implements ListenerEvent {
    final MapActionListener owner;
    final JourneyItem location;

    ForwardLongPressEvent(MapActionListener owner, JourneyItem location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public void fireEvent(Object listener) {
        // The cast assumes a MapEventListener and throws a ClassCastException for any other
        // listener type.
        deliver((MapEventListener) listener);
    }

    public void deliver(MapEventListener listener) {
        listener.onPolylineDeselected(location);
    }
}
