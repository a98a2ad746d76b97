/*
 * Lists the pass-list modes, each carrying its own name as its string; toString and fromValue
 * convert between constant and string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIPasslistMode {
    @SerializedName("OFF") OFF("OFF"),
    @SerializedName("DEP_AND_ARR") DEP_AND_ARR("DEP_AND_ARR"),
    @SerializedName("DEP") DEP("DEP"),
    @SerializedName("ARR") ARR("ARR"),
    @SerializedName("ALL") ALL("ALL");

    private final String value;
    /**
     * Must stay above the static block, because static initializers run in text order and the loop
     * needs this map already built.
     */
    private static Map<String, HCIPasslistMode> constants = new HashMap<String, HCIPasslistMode>();

    static {
        for (HCIPasslistMode c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIPasslistMode(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * The lookup is case-sensitive: "DEP" gives DEP, while "dep" or null matches nothing and
     * throws.
     */
    public static HCIPasslistMode fromValue(String value) {
        HCIPasslistMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
