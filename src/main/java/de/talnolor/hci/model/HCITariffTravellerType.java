/*
 * Four traveller type codes E, K, J and S, each constant holding the one-letter string it is
 * serialized as; fromValue resolves that string through a table filled once at class load and
 * throws IllegalArgumentException for any other input.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffTravellerType {
    @SerializedName("E") E("E"),
    @SerializedName("K") K("K"),
    @SerializedName("J") J("J"),
    @SerializedName("S") S("S");

    private final String value;
    private static Map<String, HCITariffTravellerType> constants = new HashMap<String, HCITariffTravellerType>();

    static {
        for (HCITariffTravellerType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCITariffTravellerType(String value) {
        this.value = value;
    }

    /**
     * Returns the wire string, which here equals the constant name, so concatenation prints for
     * example "K".
     */
    public String toString() {
        return this.value;
    }

    public static HCITariffTravellerType fromValue(String value) {
        HCITariffTravellerType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
