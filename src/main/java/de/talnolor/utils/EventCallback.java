package de.talnolor.utils;

/**
 * A callback that is run for each registered listener in turn.
 */
public interface EventCallback {

    /**
     * Runs the callback for one listener.
     */
    void fireEvent(Object listener);
}
