/*
 * Each event method locks the hub, the same monitor that ListenerHub's addListener and
 * removeListener hold. It returns at once if isActive is false and otherwise calls the same event
 * on every registered listener in list order. Callbacks run while that lock is held, so a callback
 * on the same thread that adds or removes a listener of this hub changes the ArrayList during
 * iteration and gets a ConcurrentModificationException.
 */
package de.talnolor.data.request;

import de.talnolor.app.ServerException;

/**
 * Helper class forwarding all incoming Events
 * to the modifyable list of listeners of a {@link ListenerHub}.
 */

public class ForwardingListener implements RequestProgressListener
{
    final ListenerHub owner;

    public ForwardingListener(ListenerHub owner)
    {
        this.owner = owner;
    }

    @Override
    public void onStatus(final RequestError status) {
        synchronized (owner) {
            if (!isActive()) {
                return;
            }

			for (Object listener1 : owner.listeners) {
				// The raw hub type yields plain Objects, so each element is cast; an element that
				// is no RequestProgressListener throws ClassCastException here.
				RequestProgressListener listener = (RequestProgressListener) listener1;
				listener.onStatus(status);
			}
        }
    }

    @Override
    public void onAppError(final ServerException error) {
        synchronized (owner) {
            if (!isActive()) {
                return;
            }

			for (Object listener1 : owner.listeners) {
				RequestProgressListener listener = (RequestProgressListener) listener1;
				listener.onAppError(error);
			}
        }
    }

    @Override
    public void onData(final byte[] data) {
        synchronized (owner) {
            if (!isActive()) {
                return;
            }

			for (Object listener1 : owner.listeners) {
				RequestProgressListener listener = (RequestProgressListener) listener1;
				listener.onData(data);
			}
        }
    }

    @Override
    public void onStart() {
        synchronized (owner) {
            if (!isActive()) {
                return;
            }

			for (Object listener1 : owner.listeners) {
				RequestProgressListener listener = (RequestProgressListener) listener1;
				listener.onStart();
			}
        }
    }

    @Override
    public void onFinish() {
        synchronized (owner) {
            if (!isActive()) {
                return;
            }

			for (Object listener1 : owner.listeners) {
				RequestProgressListener listener = (RequestProgressListener) listener1;
				listener.onFinish();
			}
        }
    }

    /**
     * Designed to be overriden by subclasses
     */
    protected boolean isActive() {
        // An override that returns false drops every event, onFinish included, without any notice.
        return true;

    }
}
