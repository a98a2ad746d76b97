/*
 * Selects whether HciRecorder is inactive, records exchanges, or replays them.
 */
package de.talnolor.hci.client;

public enum RecorderMode {
    OFF,
    RECORD,
    PLAYBACK;
}
