package de.talnolor.data.request;

/**
 * Options of a request input that start a search when the request changes; the location mode
 * tells what changed.
 */
public class RequestOptions {
    private LocationMode mode = LocationMode.UNKNOWN;

    public LocationMode getMode() {
        return mode;
    }

    public void setMode(LocationMode mode) {
        this.mode = mode;
    }
}
