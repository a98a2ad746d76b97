package de.talnolor.data.format;

/**
 * The day pattern a push subscription is sent with: the value as the store keeps it.
 */
public class DayPatternFormatter {
    public static String format(String pattern) {
        return pattern;
    }
}
