package de.talnolor.app;

/**
 * Where the request toolbar is placed, if at all.
 */
public enum ToolbarPlacement {
    ABOVE, UNDER, DISABLE
}
