/*
 * Enumerates three GIS filter types M, P and PR; PR shows that values are not limited to one
 * letter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisFilterType {
    @SerializedName("M") M("M"),
    @SerializedName("P") P("P"),
    @SerializedName("PR") PR("PR");

    private final String value;
    /**
     * Filled once in the static block below.
     */
    private static Map<String, HCIGisFilterType> constants = new HashMap<String, HCIGisFilterType>();

    static {
        for (HCIGisFilterType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIGisFilterType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCIGisFilterType fromValue(String value) {
        HCIGisFilterType constant = constants.get(value);
        // fromValue("PR") returns PR, while "P R" or "pr" misses the map and throws.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
