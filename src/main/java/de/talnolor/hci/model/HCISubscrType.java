/*
 * Enum of the subscription kinds CON, JNY, INTVL, RSS and STAT, each carrying its own code string,
 * with a static reverse lookup.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISubscrType {
    @SerializedName("CON") CON("CON"),
    @SerializedName("JNY") JNY("JNY"),
    @SerializedName("INTVL") INTVL("INTVL"),
    @SerializedName("RSS") RSS("RSS"),
    @SerializedName("STAT") STAT("STAT");

    private final String value;
    private static Map<String, HCISubscrType> constants = new HashMap<String, HCISubscrType>();

    static {
        // Each constant is added under its value, which equals its name, so five keys result.
        for (HCISubscrType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubscrType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * No match, including null input, throws IllegalArgumentException with the input as its
     * message.
     */
    public static HCISubscrType fromValue(String value) {
        HCISubscrType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
