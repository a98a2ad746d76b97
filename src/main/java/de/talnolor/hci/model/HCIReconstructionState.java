/*
 * Three single-letter states whose strings match their names: fromValue("C") returns C, and
 * toString turns it back into "C".
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIReconstructionState {
    @SerializedName("U") U("U"),
    @SerializedName("C") C("C"),
    @SerializedName("N") N("N");

    private final String value;
    private static Map<String, HCIReconstructionState> constants = new HashMap<String, HCIReconstructionState>();

    static {
        // Each constant's value becomes a key once, at class load, so a lookup is one hash probe;
        // if two constants shared a value, the later one would win.
        for (HCIReconstructionState c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIReconstructionState(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCIReconstructionState fromValue(String value) {
        HCIReconstructionState constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
