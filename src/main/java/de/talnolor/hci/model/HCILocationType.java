/*
 * Lists five location type constants, S, P, A, C and ALL, each paired with the same string by its
 * constructor and @SerializedName.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCILocationType {
    @SerializedName("S") S("S"),
    @SerializedName("P") P("P"),
    @SerializedName("A") A("A"),
    @SerializedName("C") C("C"),
    @SerializedName("ALL") ALL("ALL");

    private final String value;
    private static Map<String, HCILocationType> constants = new HashMap<String, HCILocationType>();

    static {
        for (HCILocationType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCILocationType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Looks up the exact string: fromValue("ALL") returns ALL, while "all", an unknown string or
     * null finds no entry and throws IllegalArgumentException naming the value.
     */
    public static HCILocationType fromValue(String value) {
        HCILocationType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
