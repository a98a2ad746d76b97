/*
 * Lists three mode constants, each paired with the same string by its constructor and
 * @SerializedName, and maps such strings back to constants through a table filled once.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneyFilterMode {
    @SerializedName("INC") INC("INC"),
    @SerializedName("EXC") EXC("EXC"),
    @SerializedName("BIT") BIT("BIT");

    private final String value;
    private static Map<String, HCIJourneyFilterMode> constants = new HashMap<String, HCIJourneyFilterMode>();

    static {
        for (HCIJourneyFilterMode c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIJourneyFilterMode(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Looks up the exact string: fromValue("EXC") returns EXC, while "exc", an unknown string or
     * null finds nothing and throws IllegalArgumentException.
     */
    public static HCIJourneyFilterMode fromValue(String value) {
        HCIJourneyFilterMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
