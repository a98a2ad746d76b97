package de.talnolor.data.callback;

public interface JourneyChangeListener {
}
