package de.talnolor.data.request.connection;

/**
 * The kind of a connection search action.
 */
public enum SearchType {
    NOP, SEARCH, REFRESH_ALL, REFRESH_SINGLE, SCROLL_UP, SCROLL_DOWN, SEARCH_FIRST, SEARCH_LAST
}
