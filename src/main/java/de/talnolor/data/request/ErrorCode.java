package de.talnolor.data.request;

public enum ErrorCode {
    CANCELED, INPUT_EQUIVALENT, INPUT_INCOMPLETE_STATION;
}
