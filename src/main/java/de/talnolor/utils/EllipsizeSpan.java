package de.talnolor.utils;

/**
 * Marks a part of a text that may stand at the end of the text when it is shortened: the text is
 * cut after the last such part that is left.
 */
public class EllipsizeSpan {
}
