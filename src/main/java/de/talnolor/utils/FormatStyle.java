package de.talnolor.utils;

/**
 * The date formats of {@link TextFormatter#formatDateWithStyle}.
 */
public enum FormatStyle {
    NORMAL,
    DESCRIPTION,
    SHORT,
    SHORT_NODAY,
    VERY_SHORT,
    LONG
}
