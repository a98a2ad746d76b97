package de.talnolor.data.format;

public class DayPatternFormatter {
    public static Object format(String p0) {
        return null;
    }
}
