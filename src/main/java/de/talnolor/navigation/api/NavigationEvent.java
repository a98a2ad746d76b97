package de.talnolor.navigation.api;

/**
 * What happened to a navigation.
 */
public enum NavigationEvent {
    NAVIGATION_STARTED,
    CONNECTION_UPDATED,
    DESTINATION_REACHED,
    NAVIGATION_STOPPED
}
