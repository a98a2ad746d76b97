package de.talnolor.utils;

/**
 * Marks the end of a line in a text that is built from several lines.
 */
public class LineEndSpan {
}
