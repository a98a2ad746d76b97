/*
 * Tracks which request ids are currently running and reports the transitions to the owner's
 * listeners: onActive fires when an id is acquired while none is active, and onIdle fires whenever
 * a release leaves none active. Both checks run under the tracker's lock, so state changes happen
 * one at a time.
 */
package de.talnolor.data.request.connection.groups;

import de.talnolor.data.request.connection.ConnectionRequester;

import java.util.HashSet;
import java.util.Set;

class GroupActivityTracker
{
    final private Set<String> activeIds;
    final ConnectionGroupRequest owner;

    GroupActivityTracker(ConnectionGroupRequest owner)
    {
        this.owner = owner;
        activeIds = new HashSet<>();
    }

    void attach(String id, ConnectionRequester connectionRequest)
    {
        connectionRequest.addListener(new RequestActivityListener(this, id));
    }

    synchronized void reset()
    {
        activeIds.clear();
    }

    final void acquire(String id)
    {

        synchronized (this) {
            // Acquiring the same id twice fires onActive only once, because the set holds it once.
            if (activeIds.isEmpty()) {
                for (GroupStateListener listener : owner.listeners) {
                    listener.onActive();
                }
            }

            activeIds.add(id);
        }
    }

    final void release(String id)
    {
        synchronized (this) {
            activeIds.remove(id);

            // A release for an id that is not held still fires onIdle when the set is empty, so
            // repeated end events repeat onIdle.
            if (activeIds.isEmpty()) {
                for (GroupStateListener listener : owner.listeners) {
                    listener.onIdle();
                }
            }
        }
    }
}
