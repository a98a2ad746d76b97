package de.talnolor.data.request;

/**
 * A request run on its own thread that can be cancelled.
 */
public interface RequestLoader extends Runnable {
    /** Stops the request; true if it was running. */
    boolean cancel();
}
