package de.talnolor.navigation.api;

/**
 * Told of the events and the progress of a navigation.
 */
public interface NavigationEventListener {
    /**
     * @return whether the event was handled
     */
    boolean onNavigationEvent(NavigationEvent event);

    /**
     * @param section the current section of the connection
     * @param stop    the next stop within it
     */
    void onNavigationUpdate(int section, int stop);
}
