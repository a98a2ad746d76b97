/*
 * Enumerates five scoring types DT, TI, CO, PT and US; each constant keeps its two-letter string,
 * which toString returns and fromValue looks up in a static map.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIConnectionScoringType {
    @SerializedName("DT") DT("DT"),
    @SerializedName("TI") TI("TI"),
    @SerializedName("CO") CO("CO"),
    @SerializedName("PT") PT("PT"),
    @SerializedName("US") US("US");

    private final String value;
    private static Map<String, HCIConnectionScoringType> constants = new HashMap<String, HCIConnectionScoringType>();

    static {
        // Runs once at class initialization, after all constants exist, so values() already
        // returns all five.
        for (HCIConnectionScoringType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIConnectionScoringType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCIConnectionScoringType fromValue(String value) {
        HCIConnectionScoringType constant = constants.get(value);
        // Any string outside the five, including null, ends here.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
