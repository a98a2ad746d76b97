package de.talnolor.app;

/**
 * Whether navigation tracks the position only while the app shows, or in the background too.
 */
public enum TrackingMode {
    FOREGROUND, BACKGROUND
}
