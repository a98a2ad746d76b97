/*
 * Enum of the two station board sort types PT and RT, mapped one to one to the strings "PT" and
 * "RT".
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIStationBoardSortType {
    @SerializedName("PT") PT("PT"),
    @SerializedName("RT") RT("RT");

    private final String value;
    private static Map<String, HCIStationBoardSortType> constants = new HashMap<String, HCIStationBoardSortType>();

    static {
        for (HCIStationBoardSortType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIStationBoardSortType(String value) {
        this.value = value;
    }

    /**
     * Gives the stored string, which here equals the constant name.
     */
    public String toString() {
        return this.value;
    }

    /**
     * A value missing from the map, null included, throws IllegalArgumentException instead of
     * returning null.
     */
    public static HCIStationBoardSortType fromValue(String value) {
        HCIStationBoardSortType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
