/*
 * Enumerates three GUI element states A, D and H, each holding its one-letter wire string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGuiElementState {
    @SerializedName("A") A("A"),
    @SerializedName("D") D("D"),
    @SerializedName("H") H("H");

    private final String value;
    private static Map<String, HCIGuiElementState> constants = new HashMap<String, HCIGuiElementState>();

    static {
        // Must run after the map field is initialised; Java runs static initializers in textual
        // order, and the declaration order here meets that.
        for (HCIGuiElementState c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIGuiElementState(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCIGuiElementState fromValue(String value) {
        HCIGuiElementState constant = constants.get(value);
        // Throws with the unmatched input as message.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
