package de.talnolor.app;

/**
 * Which lists an item shows in.
 */
public enum ListScope {
    NORMAL, ALL
}
