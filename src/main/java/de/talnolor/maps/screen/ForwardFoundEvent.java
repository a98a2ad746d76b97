/*
 * An event that passes the stored PointItem to a MapEventListener's onOverlayAdded.
 * MapActionListener fires it from its own onOverlayAdded without doing anything else.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.item.PointItem;
import de.talnolor.maps.location.MapEventListener;
import de.talnolor.utils.ListenerEvent;

class ForwardFoundEvent implements ListenerEvent {
    final PointItem point;
    final MapActionListener owner;

    ForwardFoundEvent(MapActionListener owner, PointItem point) {
        this.owner = owner;
        this.point = point;
    }

    @Override
    public void fireEvent(Object listener) {
        // Any listener that is not a MapEventListener makes this cast throw a ClassCastException.
        deliver((MapEventListener) listener);
    }

    public void deliver(MapEventListener listener) {
        listener.onOverlayAdded(point);
    }
}
