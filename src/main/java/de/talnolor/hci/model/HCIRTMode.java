/*
 * Lists the modes an HCIServiceRequestConfig holds in rtMode, where SERVER_DEFAULT is the starting
 * value; each constant's string equals its name.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIRTMode {
    @SerializedName("SERVER_DEFAULT") SERVER_DEFAULT("SERVER_DEFAULT"),
    @SerializedName("OFF") OFF("OFF"),
    @SerializedName("HYBRID") HYBRID("HYBRID"),
    @SerializedName("REALTIME") REALTIME("REALTIME"),
    @SerializedName("FULL") FULL("FULL");

    private final String value;
    /**
     * The static block below fills this map. That block runs after the constants exist and after
     * this map is created, so it must stay below this line.
     */
    private static Map<String, HCIRTMode> constants = new HashMap<String, HCIRTMode>();

    static {
        for (HCIRTMode c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIRTMode(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Unknown strings, null and lower-case forms such as "full" all throw
     * IllegalArgumentException.
     */
    public static HCIRTMode fromValue(String value) {
        HCIRTMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
