/*
 * An event that tells a MapEventListener the map was cleared when it is fired.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.location.MapEventListener;
import de.talnolor.utils.ListenerEvent;

class ForwardClearEvent implements ListenerEvent {
    final MapActionListener owner;

    ForwardClearEvent(MapActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void fireEvent(Object listener) {
        // The cast assumes every listener this event is fired on is a MapEventListener; any other
        // type throws a ClassCastException.
        deliver((MapEventListener) listener);
    }

    public void deliver(MapEventListener listener) {
        listener.onMapCleared();
    }
}
