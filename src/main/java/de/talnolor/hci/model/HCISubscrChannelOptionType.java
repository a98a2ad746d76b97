/*
 * Enum with the single option type CUSTOMER_TYPE, stored with the string "CUSTOMER_TYPE" and found
 * again through a static map.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISubscrChannelOptionType {
    @SerializedName("CUSTOMER_TYPE") CUSTOMER_TYPE("CUSTOMER_TYPE");

    private final String value;
    private static Map<String, HCISubscrChannelOptionType> constants = new HashMap<String, HCISubscrChannelOptionType>();

    static {
        // With one constant, the map ends up holding a single entry.
        for (HCISubscrChannelOptionType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubscrChannelOptionType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Only the exact string "CUSTOMER_TYPE" succeeds; anything else, null too, raises
     * IllegalArgumentException.
     */
    public static HCISubscrChannelOptionType fromValue(String value) {
        HCISubscrChannelOptionType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
