/*
 * Enumerates two connection error states, OK and FAIL, each holding its wire string for toString
 * and for reverse lookup in fromValue.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIConnectionErrorType {
    @SerializedName("OK") OK("OK"),
    @SerializedName("FAIL") FAIL("FAIL");

    private final String value;
    private static Map<String, HCIConnectionErrorType> constants = new HashMap<String, HCIConnectionErrorType>();

    static {
        for (HCIConnectionErrorType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIConnectionErrorType(String value) {
        this.value = value;
    }

    /**
     * Returns the stored string rather than name(), so the printed form always equals the
     * serialized name.
     */
    public String toString() {
        return this.value;
    }

    public static HCIConnectionErrorType fromValue(String value) {
        HCIConnectionErrorType constant = constants.get(value);
        // Any other string, null included, ends here.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
