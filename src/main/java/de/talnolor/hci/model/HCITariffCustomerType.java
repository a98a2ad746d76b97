/*
 * Enum with the constants A and C, each stored with an identical string and reachable from it
 * through a static map.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffCustomerType {
    @SerializedName("A") A("A"),
    @SerializedName("C") C("C");

    private final String value;
    private static Map<String, HCITariffCustomerType> constants = new HashMap<String, HCITariffCustomerType>();

    static {
        // Fills that map when the class is first loaded.
        for (HCITariffCustomerType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCITariffCustomerType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * "A" and "C" succeed; any other input, null included, throws IllegalArgumentException.
     */
    public static HCITariffCustomerType fromValue(String value) {
        HCITariffCustomerType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
