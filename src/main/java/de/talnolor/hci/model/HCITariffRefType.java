/*
 * Enum of tariff reference codes whose constants carry the same string as their serialized name;
 * fromValue reads that string back through a lookup table, so both directions stay in step.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffRefType {
    @SerializedName("F") F("F"),
    @SerializedName("FS") FS("FS"),
    @SerializedName("T") T("T");

    private final String value;
    private static Map<String, HCITariffRefType> constants = new HashMap<String, HCITariffRefType>();

    static {
        // The table is filled here rather than in the constructor, because static fields are still
        // unset while the constants are being built.
        for (HCITariffRefType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCITariffRefType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCITariffRefType fromValue(String value) {
        HCITariffRefType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
