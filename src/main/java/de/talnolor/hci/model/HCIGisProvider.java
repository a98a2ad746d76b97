/*
 * Enumerates three GIS provider constants U, H and S, each holding its wire string; HCIGis uses U
 * as its default.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisProvider {
    @SerializedName("U") U("U"),
    @SerializedName("H") H("H"),
    @SerializedName("S") S("S");

    private final String value;
    private static Map<String, HCIGisProvider> constants = new HashMap<String, HCIGisProvider>();

    static {
        // Runs after the constants and the map field exist, so each put succeeds.
        for (HCIGisProvider c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIGisProvider(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCIGisProvider fromValue(String value) {
        HCIGisProvider constant = constants.get(value);
        // Unknown input, null included, throws.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
