/*
 * Enum of the station board group modes NONE, DIR and LINE, each tied to an identical string and
 * found again from it through a static map.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIStationBoardGroupMode {
    @SerializedName("NONE") NONE("NONE"),
    @SerializedName("DIR") DIR("DIR"),
    @SerializedName("LINE") LINE("LINE");

    private final String value;
    private static Map<String, HCIStationBoardGroupMode> constants = new HashMap<String, HCIStationBoardGroupMode>();

    static {
        // Runs once at class load, after the map declared above it exists; each constant's string
        // becomes its key.
        for (HCIStationBoardGroupMode c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIStationBoardGroupMode(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Exact, case-sensitive lookup: "DIR" gives DIR, while "dir", null or any unknown text throws
     * IllegalArgumentException carrying that text.
     */
    public static HCIStationBoardGroupMode fromValue(String value) {
        HCIStationBoardGroupMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
