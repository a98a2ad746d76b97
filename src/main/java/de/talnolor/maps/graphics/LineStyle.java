package de.talnolor.maps.graphics;

/**
 * How a route line is drawn.
 */
public enum LineStyle {
    SOLID,
    DOTTED
}
