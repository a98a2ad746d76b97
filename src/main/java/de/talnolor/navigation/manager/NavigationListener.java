package de.talnolor.navigation.manager;

/**
 * Told of the events of a navigation.
 *
 * @see NavigationManager#addListener(NavigationListener)
 */
public interface NavigationListener {
    /**
     * @return whether the event was handled
     */
    boolean onNavigationEvent(NavigationEvent event);

    /** The navigation moved on from one section of the connection to another. */
    default void onSectionChanged(int oldSection, int newSection) {
    }
}
