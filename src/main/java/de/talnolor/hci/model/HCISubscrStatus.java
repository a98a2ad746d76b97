/*
 * Enum of the subscription states NONE, ACTIVE, SNOOZED_TODAY and EXPIRED, each bound to a string
 * of the same spelling, with a reverse lookup map.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISubscrStatus {
    @SerializedName("NONE") NONE("NONE"),
    @SerializedName("ACTIVE") ACTIVE("ACTIVE"),
    @SerializedName("SNOOZED_TODAY") SNOOZED_TODAY("SNOOZED_TODAY"),
    @SerializedName("EXPIRED") EXPIRED("EXPIRED");

    private final String value;
    private static Map<String, HCISubscrStatus> constants = new HashMap<String, HCISubscrStatus>();

    static {
        // Populated at class load after the map field initializer, since static parts run in the
        // order written.
        for (HCISubscrStatus c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubscrStatus(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * For example, "SNOOZED_TODAY" returns SNOOZED_TODAY, while unknown text or null throws
     * IllegalArgumentException.
     */
    public static HCISubscrStatus fromValue(String value) {
        HCISubscrStatus constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
