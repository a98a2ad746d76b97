package de.talnolor.app;

/**
 * What choosing a history entry does: fill the request inputs, or search at once.
 */
public enum SearchFillMode {
    FILL, SEARCH
}
