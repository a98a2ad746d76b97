/*
 * Enumerates nine orientation constants U, N, NE, E, SE, S, SW, W and NW, each holding its wire
 * string; toString returns that string and fromValue maps it back.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisOrientation {
    @SerializedName("U") U("U"),
    @SerializedName("N") N("N"),
    @SerializedName("NE") NE("NE"),
    @SerializedName("E") E("E"),
    @SerializedName("SE") SE("SE"),
    @SerializedName("S") S("S"),
    @SerializedName("SW") SW("SW"),
    @SerializedName("W") W("W"),
    @SerializedName("NW") NW("NW");

    private final String value;
    /**
     * Holds nine entries after class initialization, one per distinct value.
     */
    private static Map<String, HCIGisOrientation> constants = new HashMap<String, HCIGisOrientation>();

    static {
        for (HCIGisOrientation c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIGisOrientation(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCIGisOrientation fromValue(String value) {
        HCIGisOrientation constant = constants.get(value);
        // Lookup is exact, so "ne" or "N E" throws IllegalArgumentException rather than resolving
        // to NE.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
