package de.talnolor.data.request;

/**
 * Why the input of a request was rejected.
 */
public enum ErrorCode {
    CANCELED, INPUT_INCOMPLETE_STATION, INPUT_INCOMPLETE_DESTINATION, INPUT_EQUIVALENT, INPUT_INVALID
}
