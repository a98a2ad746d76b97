package de.talnolor.maps.manager;

/**
 * Describes the visibility of the flyout at any given moment.
 */
public enum FlyoutState {
    /**
     * Not visible on the screen
     */
    CLOSED,
    /**
     * Visible on the screen but not expanded
     */
    OPENED,
    /**
     * Expanded on the screen
     */
    EXPANDED
}
