/*
 * Enum of the two tariff classes FIRST and SECOND, each tied to the same-named string, with lookup
 * by that string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffClass {
    @SerializedName("FIRST") FIRST("FIRST"),
    @SerializedName("SECOND") SECOND("SECOND");

    private final String value;
    private static Map<String, HCITariffClass> constants = new HashMap<String, HCITariffClass>();

    static {
        // Runs once at class load to fill the map.
        for (HCITariffClass c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCITariffClass(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Returns the matching constant or throws IllegalArgumentException; "THIRD" or "first" would
     * throw.
     */
    public static HCITariffClass fromValue(String value) {
        HCITariffClass constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
