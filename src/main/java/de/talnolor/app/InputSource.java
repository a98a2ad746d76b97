package de.talnolor.app;

/**
 * Which inputs may fill a request location.
 */
public enum InputSource {
    ANY_INPUT, LOCATION_INPUT, MANUAL_ONLY
}
