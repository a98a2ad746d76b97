/*
 * Enum of the channel types ANDROID, IOS, EMAIL, SMS and WEB, each carrying the same text as its
 * name for lookup by string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISubscrChannelType {
    @SerializedName("ANDROID") ANDROID("ANDROID"),
    @SerializedName("IOS") IOS("IOS"),
    @SerializedName("EMAIL") EMAIL("EMAIL"),
    @SerializedName("SMS") SMS("SMS"),
    @SerializedName("WEB") WEB("WEB");

    private final String value;
    private static Map<String, HCISubscrChannelType> constants = new HashMap<String, HCISubscrChannelType>();

    static {
        for (HCISubscrChannelType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubscrChannelType(String value) {
        this.value = value;
    }

    /**
     * Returns the stored string rather than name(); here the two are equal.
     */
    public String toString() {
        return this.value;
    }

    /**
     * Case matters: "EMAIL" maps to EMAIL, but "Email" throws IllegalArgumentException with
     * "Email" as its message.
     */
    public static HCISubscrChannelType fromValue(String value) {
        HCISubscrChannelType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
