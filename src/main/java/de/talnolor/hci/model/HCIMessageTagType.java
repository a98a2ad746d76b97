/*
 * Lists eight tag constants whose strings equal their names, each given by the constructor and
 * @SerializedName; a static map built once from values() turns such strings back into constants.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIMessageTagType {
    @SerializedName("RES_JNY_H") RES_JNY_H("RES_JNY_H"),
    @SerializedName("RES_JNY_DTL") RES_JNY_DTL("RES_JNY_DTL"),
    @SerializedName("RES_JNY_DTL_H") RES_JNY_DTL_H("RES_JNY_DTL_H"),
    @SerializedName("RES_CON_H") RES_CON_H("RES_CON_H"),
    @SerializedName("RES_CON_DTL") RES_CON_DTL("RES_CON_DTL"),
    @SerializedName("RES_LOC") RES_LOC("RES_LOC"),
    @SerializedName("RES_LOC_H") RES_LOC_H("RES_LOC_H"),
    @SerializedName("RES_GLB_HDR") RES_GLB_HDR("RES_GLB_HDR");

    private final String value;
    private static Map<String, HCIMessageTagType> constants = new HashMap<String, HCIMessageTagType>();

    static {
        // The map is filled here after all constants exist, since enum constants are built before
        // the static map field is assigned.
        for (HCIMessageTagType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIMessageTagType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Matching is exact: fromValue("RES_LOC") returns RES_LOC, while "RES_LOC_X" or null throws
     * IllegalArgumentException.
     */
    public static HCIMessageTagType fromValue(String value) {
        HCIMessageTagType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
