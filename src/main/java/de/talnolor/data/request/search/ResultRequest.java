package de.talnolor.data.request.search;

import de.talnolor.data.request.ListenerHub;

/**
 * Base for location searches. execute starts the work, and results reach the registered
 * ResultListeners.
 */
public abstract class ResultRequest extends ListenerHub<ResultListener> {
    public abstract void execute();

    /** Makes the listener the only one of this search (none for null). */
    public synchronized void setListener(ResultListener listener) {
        listeners.clear();
        if (listener != null) {
            addListener(listener);
        }
    }

    /** Starts the search; the same as execute. */
    public void startSearch() {
        execute();
    }

    /** Cancels the running requests of this search. */
    public void cancel() {
        getProvider().cancelAll();
    }
}
