/*
 * An immutable name and value pair of a TrackingEntry; it is Serializable with a fixed
 * serialVersionUID, so it can travel inside a serialized entry.
 */
package de.talnolor.tracking.data;

import java.io.Serializable;

/**
 * One name/value parameter of a TrackingEntry.
 */
public class TrackingParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String value;

    public TrackingParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
