/*
 * Enumerates two carrier types, PUT and CAR, each holding its wire string for output and reverse
 * lookup.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIEcoCarrierType {
    @SerializedName("PUT") PUT("PUT"),
    @SerializedName("CAR") CAR("CAR");

    private final String value;
    private static Map<String, HCIEcoCarrierType> constants = new HashMap<String, HCIEcoCarrierType>();

    static {
        for (HCIEcoCarrierType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIEcoCarrierType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Lookup is case-sensitive: fromValue("CAR") gives CAR, while fromValue("car") throws
     * IllegalArgumentException.
     */
    public static HCIEcoCarrierType fromValue(String value) {
        HCIEcoCarrierType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
