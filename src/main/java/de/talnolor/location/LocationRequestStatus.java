package de.talnolor.location;

/**
 * Where a request for the current position stands.
 */
public enum LocationRequestStatus {
    LOCATING,
    SUCCESS,
    ERROR
}
