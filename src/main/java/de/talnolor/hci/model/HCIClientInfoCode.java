/*
 * Enumerates the client info codes OK, VH and VD, each holding its wire string; toString and
 * fromValue convert between constant and string through a static map.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIClientInfoCode {
    @SerializedName("OK") OK("OK"),
    @SerializedName("VH") VH("VH"),
    @SerializedName("VD") VD("VD");

    private final String value;
    private static Map<String, HCIClientInfoCode> constants = new HashMap<String, HCIClientInfoCode>();

    static {
        for (HCIClientInfoCode c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIClientInfoCode(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCIClientInfoCode fromValue(String value) {
        HCIClientInfoCode constant = constants.get(value);
        // Unknown or null input, such as fromValue("ok"), misses the case-sensitive map and throws
        // with the input as message.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
