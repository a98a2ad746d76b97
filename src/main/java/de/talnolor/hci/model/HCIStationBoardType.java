/*
 * Enum of the station board types DEP, ARR and DEP_ARR, with a string value per constant and a
 * static map for reverse lookup.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIStationBoardType {
    @SerializedName("DEP") DEP("DEP"),
    @SerializedName("ARR") ARR("ARR"),
    @SerializedName("DEP_ARR") DEP_ARR("DEP_ARR");

    private final String value;
    private static Map<String, HCIStationBoardType> constants = new HashMap<String, HCIStationBoardType>();

    static {
        // Runs once when the enum class loads; a duplicate value string would overwrite the
        // earlier entry.
        for (HCIStationBoardType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIStationBoardType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * For example, "DEP_ARR" returns DEP_ARR, while "DEP ARR" throws IllegalArgumentException.
     */
    public static HCIStationBoardType fromValue(String value) {
        HCIStationBoardType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
