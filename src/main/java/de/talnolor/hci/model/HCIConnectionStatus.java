/*
 * Enumerates four connection statuses P, N, C and R, each storing its one-letter wire string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIConnectionStatus {
    @SerializedName("P") P("P"),
    @SerializedName("N") N("N"),
    @SerializedName("C") C("C"),
    @SerializedName("R") R("R");

    private final String value;
    private static Map<String, HCIConnectionStatus> constants = new HashMap<String, HCIConnectionStatus>();

    static {
        // Fills the map keyed by value, for example "C" to C, so fromValue does one hash lookup
        // instead of scanning values().
        for (HCIConnectionStatus c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIConnectionStatus(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCIConnectionStatus fromValue(String value) {
        HCIConnectionStatus constant = constants.get(value);
        // Throws IllegalArgumentException with the unmatched string as message.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
