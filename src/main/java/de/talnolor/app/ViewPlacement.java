package de.talnolor.app;

/**
 * Where a view is placed relative to the list.
 */
public enum ViewPlacement {
    ABOVE, UNDER
}
