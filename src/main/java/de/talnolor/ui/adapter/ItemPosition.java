package de.talnolor.ui.adapter;

/**
 * Where an item stands in its group: alone, first, in the middle or last.
 */
public enum ItemPosition {
    SINGLE, FIRST, MIDDLE, LAST
}
