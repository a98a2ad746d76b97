/*
 * Enumerates three geo feature types U, S and P, each holding its one-letter wire string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGeoFeatureType {
    @SerializedName("U") U("U"),
    @SerializedName("S") S("S"),
    @SerializedName("P") P("P");

    private final String value;
    /**
     * Maps each value string to its constant; it is filled by the static block, which must follow
     * this declaration.
     */
    private static Map<String, HCIGeoFeatureType> constants = new HashMap<String, HCIGeoFeatureType>();

    static {
        for (HCIGeoFeatureType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIGeoFeatureType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCIGeoFeatureType fromValue(String value) {
        HCIGeoFeatureType constant = constants.get(value);
        // Unknown input throws, for example fromValue("X").
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
