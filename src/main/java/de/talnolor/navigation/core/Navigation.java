package de.talnolor.navigation.core;

/**
 * A navigation as its cards follow it.
 */
public interface Navigation {
    boolean isInProgress();

    int getCurrentSectionIndex();

    /** The stops passed in the current section. */
    int getPassedStopCount();

    void addListener(NavigationListener listener);

    void removeListener(NavigationListener listener);
}
