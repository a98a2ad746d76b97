package de.talnolor.app;

/**
 * How departure times with real-time data are shown.
 */
public enum DelayDisplayMode {
    SCHEDULED_DELAY, SCHEDULED_REAL, REAL_ICON
}
