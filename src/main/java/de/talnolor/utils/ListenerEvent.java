package de.talnolor.utils;

/**
 * An event that is handed to each registered listener in turn.
 */
public interface ListenerEvent<T> {

    /**
     * Delivers the event to one listener.
     */
    void fireEvent(T listener);
}
