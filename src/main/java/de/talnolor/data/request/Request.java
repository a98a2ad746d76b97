package de.talnolor.data.request;

/**
 * A unit of work run by a RequestExecutor; it can be cancelled before or while it runs.
 */
public abstract class Request implements Runnable {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
    }
}
