package de.talnolor.format;

public interface WalkToStationProvider {
}
