/*
 * An event that passes the stored ScheduledItem to a MapEventListener's onMarkerSelected.
 * MapActionListener fires it unchanged from its own onMarkerSelected.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.item.ScheduledItem;
import de.talnolor.maps.location.MapEventListener;
import de.talnolor.utils.ListenerEvent;

class ForwardCoordinateEvent implements ListenerEvent {
    final MapActionListener owner;
    final ScheduledItem coordinate;

    ForwardCoordinateEvent(MapActionListener owner, ScheduledItem coordinate) {
        this.owner = owner;
        this.coordinate = coordinate;
    }

    @Override
    public void fireEvent(Object listener) {
        // The cast assumes a MapEventListener and throws a ClassCastException for any other
        // listener type.
        deliver((MapEventListener) listener);
    }

    public void deliver(MapEventListener listener) {
        listener.onMarkerSelected(coordinate);
    }
}
