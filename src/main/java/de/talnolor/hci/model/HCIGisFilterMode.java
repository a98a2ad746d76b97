/*
 * Enumerates three GIS filter modes F, B and E, each holding its one-letter wire string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisFilterMode {
    @SerializedName("F") F("F"),
    @SerializedName("B") B("B"),
    @SerializedName("E") E("E");

    private final String value;
    private static Map<String, HCIGisFilterMode> constants = new HashMap<String, HCIGisFilterMode>();

    static {
        // Iterates values() in declaration order; the keys are distinct, so no entry overwrites
        // another.
        for (HCIGisFilterMode c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIGisFilterMode(String value) {
        this.value = value;
    }

    /**
     * Gives the stored string, which here is identical to name().
     */
    public String toString() {
        return this.value;
    }

    public static HCIGisFilterMode fromValue(String value) {
        HCIGisFilterMode constant = constants.get(value);
        // Null or unknown strings throw IllegalArgumentException.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
