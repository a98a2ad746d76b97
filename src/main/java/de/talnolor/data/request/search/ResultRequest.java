package de.talnolor.data.request.search;

import de.talnolor.data.request.ListenerHub;

/**
 * Base for location searches. execute starts the work, and results reach the registered
 * ResultListeners.
 */
public abstract class ResultRequest extends ListenerHub<ResultListener> {
    public abstract void execute();

    /** Cancels the running requests of this search. */
    public void cancel() {
        getProvider().cancelAll();
    }
}
