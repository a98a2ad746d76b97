/*
 * Enumerates eight section kinds, JNY, WALK, TRSF, BIKE, KISS, PARK, TAXI and DEVI, each storing
 * the same string it is serialized under.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIConSectionType {
    @SerializedName("JNY") JNY("JNY"),
    @SerializedName("WALK") WALK("WALK"),
    @SerializedName("TRSF") TRSF("TRSF"),
    @SerializedName("BIKE") BIKE("BIKE"),
    @SerializedName("KISS") KISS("KISS"),
    @SerializedName("PARK") PARK("PARK"),
    @SerializedName("TAXI") TAXI("TAXI"),
    @SerializedName("DEVI") DEVI("DEVI");

    private final String value;
    /**
     * Declared before the static block, since static initializers run in textual order and the
     * block fills this map from values().
     */
    private static Map<String, HCIConSectionType> constants = new HashMap<String, HCIConSectionType>();

    static {
        for (HCIConSectionType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIConSectionType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCIConSectionType fromValue(String value) {
        HCIConSectionType constant = constants.get(value);
        // A miss, such as fromValue("Walk") or null, throws IllegalArgumentException carrying the
        // input.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
