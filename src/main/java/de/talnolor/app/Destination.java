package de.talnolor.app;

/**
 * A place in the app that navigation can lead to.
 */
public interface Destination {
}
