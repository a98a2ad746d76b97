package de.talnolor.format;

public interface DescriptionFormatter {
}
