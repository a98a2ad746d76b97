/*
 * An event that passes the stored PointItem to a MapEventListener's onOverlayRemoved.
 * MapActionListener fires it after it has handled its own onOverlayRemoved.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.item.PointItem;
import de.talnolor.maps.location.MapEventListener;
import de.talnolor.utils.ListenerEvent;

class ForwardClickEvent implements ListenerEvent {
    final MapActionListener owner;
    final PointItem point;

    ForwardClickEvent(MapActionListener owner, PointItem point) {
        this.owner = owner;
        this.point = point;
    }

    @Override
    public void fireEvent(Object listener) {
        // The cast throws a ClassCastException for any listener that is not a MapEventListener.
        deliver((MapEventListener) listener);
    }

    public void deliver(MapEventListener listener) {
        listener.onOverlayRemoved(point);
    }
}
