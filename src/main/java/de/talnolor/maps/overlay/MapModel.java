package de.talnolor.maps.overlay;

/**
 * The model a map settings screen hands to its tabs.
 */
public class MapModel {
}
