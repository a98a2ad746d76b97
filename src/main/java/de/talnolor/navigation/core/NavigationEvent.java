package de.talnolor.navigation.core;

/**
 * What happened to a navigation.
 */
public enum NavigationEvent {
    NAVIGATION_STARTED,
    CONNECTION_UPDATED,
    DESTINATION_REACHED,
    NAVIGATION_STOPPED
}
