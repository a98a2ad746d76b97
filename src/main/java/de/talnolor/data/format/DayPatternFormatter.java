package de.talnolor.data.format;

public class DayPatternFormatter {
}
