/*
 * Enumerates eleven core error codes from OK through HAMM_LOAD; each constant holds the same
 * string it is serialized under. toString returns that string and fromValue maps it back through a
 * static HashMap.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCICoreError {
    @SerializedName("OK") OK("OK"),
    @SerializedName("MEMORY") MEMORY("MEMORY"),
    @SerializedName("VERSION") VERSION("VERSION"),
    @SerializedName("NULLPTR") NULLPTR("NULLPTR"),
    @SerializedName("WRITE") WRITE("WRITE"),
    @SerializedName("AUTH") AUTH("AUTH"),
    @SerializedName("PARSE") PARSE("PARSE"),
    @SerializedName("CLIENTVERSION") CLIENTVERSION("CLIENTVERSION"),
    @SerializedName("ERROR") ERROR("ERROR"),
    @SerializedName("HAMM") HAMM("HAMM"),
    /**
     * Values match names exactly, underscore included, so fromValue("HAMM_LOAD") returns HAMM_LOAD
     * while "HAMM-LOAD" throws.
     */
    @SerializedName("HAMM_LOAD") HAMM_LOAD("HAMM_LOAD");

    private final String value;
    private static Map<String, HCICoreError> constants = new HashMap<String, HCICoreError>();

    static {
        for (HCICoreError c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCICoreError(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCICoreError fromValue(String value) {
        HCICoreError constant = constants.get(value);
        // There is no fallback to ERROR: an unknown code throws IllegalArgumentException instead
        // of mapping to a generic constant.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
