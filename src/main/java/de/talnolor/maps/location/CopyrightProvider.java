package de.talnolor.maps.location;

/**
 * Tells the copyright notice of the tiles of a map.
 */
public interface CopyrightProvider {
    String getCopyright();
}
