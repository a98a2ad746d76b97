package de.talnolor.home;

/**
 * Receives the events of the location head of a nearby page on the home screen.
 */
public interface NearbyListener {
}
