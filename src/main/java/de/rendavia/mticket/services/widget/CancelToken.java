package de.rendavia.mticket.services.widget;

import de.rendavia.mticket.Cancellable;

/**
 * Marks one widget update as cancelled; its messages and steps are then dropped.
 */
final class CancelToken implements Cancellable {

    private volatile boolean cancelled;

    void cancel() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
