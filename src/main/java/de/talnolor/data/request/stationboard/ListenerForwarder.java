/*
 * Relays data-added and data-changed events to every listener registered on the owning paging
 * request. It iterates that list while holding the owner's monitor and sends nothing once the
 * forwarder is no longer active.
 */
package de.talnolor.data.request.stationboard;

import de.talnolor.data.Departure;
import de.talnolor.data.request.ForwardingListener;

public class ListenerForwarder extends ForwardingListener implements RequestListener {

    final PagingRequest owner3;

    protected ListenerForwarder(PagingRequest owner) {
        super(owner);
        this.owner3 = owner;
    }

    @Override
    public void onDataAdded(Departure data) {
        synchronized (owner3) {
            // The active check sits inside the lock, so once the forwarder is inactive no event
            // reaches the listeners.
            if(!isActive()) return;
            for(RequestListener l : owner3.listeners) {
                l.onDataAdded(data);
            }
        }
    }

    @Override
    public void onDataChanged(Departure data) {
        synchronized (owner3) {
            if(!isActive()) return;
            for(RequestListener l : owner3.listeners) {
                l.onDataChanged(data);
            }
        }
    }
}
