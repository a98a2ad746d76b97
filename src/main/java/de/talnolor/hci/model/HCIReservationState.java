/*
 * Three single-letter states, U, R and N, each carrying its own letter as its string; toString
 * returns the letter and fromValue maps it back.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIReservationState {
    @SerializedName("U") U("U"),
    @SerializedName("R") R("R"),
    @SerializedName("N") N("N");

    private final String value;
    private static Map<String, HCIReservationState> constants = new HashMap<String, HCIReservationState>();

    static {
        for (HCIReservationState c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIReservationState(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Shares the letters U and N with HCIReconstructionState, but the two are separate types.
     * Converting means calling fromValue(other.toString()), which throws for R and C.
     */
    public static HCIReservationState fromValue(String value) {
        HCIReservationState constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
