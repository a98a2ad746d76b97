package de.talnolor.format;

public interface StationTextProvider {
}
