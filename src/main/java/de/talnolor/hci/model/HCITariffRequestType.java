/*
 * Two request types, FULL and OVERVIEW, each bound to its wire string; toString returns that
 * string and fromValue turns it back into the constant by an exact, case-sensitive table lookup.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffRequestType {
    @SerializedName("FULL") FULL("FULL"),
    @SerializedName("OVERVIEW") OVERVIEW("OVERVIEW");

    private final String value;
    private static Map<String, HCITariffRequestType> constants = new HashMap<String, HCITariffRequestType>();

    static {
        for (HCITariffRequestType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCITariffRequestType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCITariffRequestType fromValue(String value) {
        HCITariffRequestType constant = constants.get(value);
        if (constant == null) {
            // Any string outside the table, including null or "overview" in lower case, ends here
            // with that string as the exception message.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
