/*
 * Enumerates four one-letter subscription states U, N, A and O, each holding its wire string, with
 * toString and a map-backed fromValue for conversion.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIConSubscriptionState {
    @SerializedName("U") U("U"),
    @SerializedName("N") N("N"),
    @SerializedName("A") A("A"),
    @SerializedName("O") O("O");

    private final String value;
    private static Map<String, HCIConSubscriptionState> constants = new HashMap<String, HCIConSubscriptionState>();

    static {
        // Keys are the stored value strings, so the map ends with exactly four entries, one per
        // constant.
        for (HCIConSubscriptionState c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIConSubscriptionState(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCIConSubscriptionState fromValue(String value) {
        HCIConSubscriptionState constant = constants.get(value);
        // Lookup is exact, so "u" or null throws.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
