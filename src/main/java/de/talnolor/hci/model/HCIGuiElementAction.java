/*
 * Enumerates four GUI element actions S, H, E and D, each storing its wire string for toString and
 * fromValue.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGuiElementAction {
    @SerializedName("S") S("S"),
    @SerializedName("H") H("H"),
    @SerializedName("E") E("E"),
    @SerializedName("D") D("D");

    private final String value;
    /**
     * Keyed by the stored string, with one entry per constant after the static block runs.
     */
    private static Map<String, HCIGuiElementAction> constants = new HashMap<String, HCIGuiElementAction>();

    static {
        for (HCIGuiElementAction c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIGuiElementAction(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCIGuiElementAction fromValue(String value) {
        HCIGuiElementAction constant = constants.get(value);
        // A null or unknown action throws instead of returning a default constant.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
