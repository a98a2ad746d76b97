package de.talnolor.utils;

/**
 * Defines some static text styles for displaying date/time and prices.
 *
 */
public enum TextStyle {

    /**
     * Plain markers without fields; what each style looks like is decided by the code reading it.
     */
    NORMAL,

    DESCRIPTION,

    SHORT,

    SHORT_NODAY,

    VERY_SHORT,

    LONG

}
