/*
 * Enumerates two line styles, SOLID and DOT, with their wire strings; toString and fromValue
 * convert between constant and string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIDrawableLineStyleType {
    @SerializedName("SOLID") SOLID("SOLID"),
    @SerializedName("DOT") DOT("DOT");

    private final String value;
    /**
     * Built once in the static block and only read afterwards by fromValue.
     */
    private static Map<String, HCIDrawableLineStyleType> constants = new HashMap<String, HCIDrawableLineStyleType>();

    static {
        for (HCIDrawableLineStyleType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIDrawableLineStyleType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCIDrawableLineStyleType fromValue(String value) {
        HCIDrawableLineStyleType constant = constants.get(value);
        // A null or unknown style, such as "DASH", throws rather than defaulting to SOLID.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
