package de.talnolor.home.view;

/**
 * The outcome of the search for the device's position that the home modules are told of.
 */
public enum LocationSearchState {
    /** A position was found. */
    FOUND,
    /** No position could be found. */
    ERROR_NOTFOUND,
    /** Positioning is switched off or not permitted. */
    ERROR_INACTIVE,
    /** The search took too long. */
    TIMEOUT
}
