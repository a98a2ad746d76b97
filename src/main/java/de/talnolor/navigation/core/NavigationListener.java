package de.talnolor.navigation.core;

/**
 * Told of the state and the progress of a navigation, as its cards show it.
 */
public interface NavigationListener {
    /**
     * @return whether the event was handled
     */
    boolean onStateChanged(NavigationEvent event);

    void onProgressChanged(int passedStops, int remainingStops);
}
