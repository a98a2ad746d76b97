/*
 * Enumerates five GIS road type constants U, R, F, P and S, each holding its one-letter wire
 * string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisRoadType {
    @SerializedName("U") U("U"),
    @SerializedName("R") R("R"),
    @SerializedName("F") F("F"),
    @SerializedName("P") P("P"),
    @SerializedName("S") S("S");

    /**
     * Final and set once in the private constructor, so a constant's string never changes.
     */
    private final String value;
    private static Map<String, HCIGisRoadType> constants = new HashMap<String, HCIGisRoadType>();

    static {
        for (HCIGisRoadType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIGisRoadType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCIGisRoadType fromValue(String value) {
        HCIGisRoadType constant = constants.get(value);
        // For example, fromValue("R") returns R, while "r" throws IllegalArgumentException.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
