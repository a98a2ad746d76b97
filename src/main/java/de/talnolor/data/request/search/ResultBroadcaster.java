/*
 * Fans search results out to every listener of its ResultRequest, but only while the inherited
 * isActive check holds.
 */
package de.talnolor.data.request.search;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.ForwardingListener;

import java.util.List;

public class ResultBroadcaster extends ForwardingListener implements ResultListener {
    final ResultRequest owner;

    protected ResultBroadcaster(ResultRequest owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public void onResults(List<GeoLocation> results) {
        // Locking the owner keeps ResultRequest.setListener, which is synchronized on the same
        // object, from changing the list during iteration.
        synchronized (owner) {
            if (isActive()) {
                for (ResultListener listener : owner.listeners) {
                    listener.onResults(results);
                }
            }
        }
    }
}
