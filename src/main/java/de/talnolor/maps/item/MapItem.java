package de.talnolor.maps.item;

/**
 * Something on the map that a map event is about.
 */
public abstract class MapItem {
}
