package de.talnolor.data.request.stationboard;

/**
 * Told whether a station board request could be started.
 */
public interface RequestCallback extends de.talnolor.data.request.RequestCallback {
}
