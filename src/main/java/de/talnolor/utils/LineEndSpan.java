package de.talnolor.utils;

/**
 * Marks the end of a line in a text that is built from several lines; a shortened text may end
 * there.
 */
public class LineEndSpan extends EllipsizeSpan {
}
