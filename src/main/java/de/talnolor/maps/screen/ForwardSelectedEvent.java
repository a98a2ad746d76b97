/*
 * An event that passes the stored MapViewport to a MapEventListener's onCameraMoved.
 * MapActionListener fires it only after the screen has taken the new viewport.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.item.MapViewport;
import de.talnolor.maps.location.MapEventListener;
import de.talnolor.utils.ListenerEvent;

class ForwardSelectedEvent implements ListenerEvent {
    final MapActionListener owner;
    final MapViewport event;

    ForwardSelectedEvent(MapActionListener owner, MapViewport event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void fireEvent(Object listener) {
        // The cast throws a ClassCastException for any listener that is not a MapEventListener.
        deliver((MapEventListener) listener);
    }

    public void deliver(MapEventListener listener) {
        listener.onCameraMoved(event);
    }
}
