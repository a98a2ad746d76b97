package de.talnolor.navigation.manager;

/**
 * Why a navigation ended.
 */
public enum NavigationEndReason {
    DESTINATION_REACHED,
    STOPPED
}
