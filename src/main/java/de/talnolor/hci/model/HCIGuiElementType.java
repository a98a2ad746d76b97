/*
 * Enumerates three GUI element types B, T and L, each storing its one-letter wire string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGuiElementType {
    @SerializedName("B") B("B"),
    @SerializedName("T") T("T"),
    @SerializedName("L") L("L");

    private final String value;
    private static Map<String, HCIGuiElementType> constants = new HashMap<String, HCIGuiElementType>();

    static {
        for (HCIGuiElementType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIGuiElementType(String value) {
        this.value = value;
    }

    /**
     * Returns the stored string, which is also the key fromValue looks up, so
     * fromValue(x.toString()) gives x back.
     */
    public String toString() {
        return this.value;
    }

    public static HCIGuiElementType fromValue(String value) {
        HCIGuiElementType constant = constants.get(value);
        // Anything else, such as "b", throws.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
