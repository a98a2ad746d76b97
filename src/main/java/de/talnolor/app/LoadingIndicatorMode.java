package de.talnolor.app;

/**
 * How loading is shown: as a bar or as a list entry.
 */
public enum LoadingIndicatorMode {
    BAR, LIST
}
