package de.talnolor.positioning;

/**
 * Why no position could be found.
 */
public enum LocationError {
    /** No location provider is switched on. */
    ERR_NO_PROVIDER,
    /** The app may not read the position. */
    ERR_PERMISSION,
    /** No position arrived in time. */
    ERR_TIMEOUT
}
