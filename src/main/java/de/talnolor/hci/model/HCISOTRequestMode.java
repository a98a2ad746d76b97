/*
 * Mirrors HCISOTMode string for string but is its own type, so constants of the two are never
 * equal and neither converts to the other implicitly; switching goes through toString and
 * fromValue.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISOTRequestMode {
    @SerializedName("UNKNOWN") UNKNOWN("UNKNOWN"),
    @SerializedName("IN_TRAIN") IN_TRAIN("IN_TRAIN"),
    @SerializedName("AT_CHANGE_STOP") AT_CHANGE_STOP("AT_CHANGE_STOP"),
    @SerializedName("AT_PASSED_STOP") AT_PASSED_STOP("AT_PASSED_STOP"),
    @SerializedName("AT_DESTINATION") AT_DESTINATION("AT_DESTINATION");

    private final String value;
    /**
     * Must stay declared above the static block, because static initializers run top to bottom and
     * the loop needs this map already created.
     */
    private static Map<String, HCISOTRequestMode> constants = new HashMap<String, HCISOTRequestMode>();

    static {
        for (HCISOTRequestMode c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCISOTRequestMode(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCISOTRequestMode fromValue(String value) {
        HCISOTRequestMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
