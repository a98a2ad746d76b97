package de.talnolor.app;

/**
 * Whether lines are drawn in their product colours or in a single colour.
 */
public enum ColorMode {
    MULTICOLOR, SINGLECOLOR
}
