package de.talnolor.data.request;

/**
 * Which location a request starts from: not yet known, any given location, or the last known
 * position.
 */
public enum LocationMode {
    UNKNOWN, ANY, LAST_LOCATION, DESTINATION, VIA
}
