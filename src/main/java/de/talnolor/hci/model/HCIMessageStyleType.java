/*
 * Lists four style constants, I, M, C and U, each paired with the same one-letter string by its
 * constructor and @SerializedName, with toString returning that string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIMessageStyleType {
    @SerializedName("I") I("I"),
    @SerializedName("M") M("M"),
    @SerializedName("C") C("C"),
    @SerializedName("U") U("U");

    private final String value;
    private static Map<String, HCIMessageStyleType> constants = new HashMap<String, HCIMessageStyleType>();

    static {
        for (HCIMessageStyleType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIMessageStyleType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Returns the constant whose string matches exactly, so "M" gives M, while lowercase "m", any
     * other text or null throws IllegalArgumentException.
     */
    public static HCIMessageStyleType fromValue(String value) {
        HCIMessageStyleType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
