/*
 * Interface versions 1.1 and 1.10 through 1.25 as constants whose serialized name and toString are
 * the dotted version string, with fromValue doing the reverse lookup through a table built at
 * class load.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIVersion {
    /**
     * Constant names replace the dot with an underscore, so V1_10 prints as "1.10"; compareTo
     * follows this declaration order, which runs from 1.1 to 1.25.
     */
    @SerializedName("1.1") V1_1("1.1"),
    @SerializedName("1.10") V1_10("1.10"),
    @SerializedName("1.11") V1_11("1.11"),
    @SerializedName("1.12") V1_12("1.12"),
    @SerializedName("1.13") V1_13("1.13"),
    @SerializedName("1.14") V1_14("1.14"),
    @SerializedName("1.15") V1_15("1.15"),
    @SerializedName("1.16") V1_16("1.16"),
    @SerializedName("1.17") V1_17("1.17"),
    @SerializedName("1.18") V1_18("1.18"),
    @SerializedName("1.19") V1_19("1.19"),
    @SerializedName("1.20") V1_20("1.20"),
    @SerializedName("1.21") V1_21("1.21"),
    @SerializedName("1.22") V1_22("1.22"),
    @SerializedName("1.23") V1_23("1.23"),
    @SerializedName("1.24") V1_24("1.24"),
    @SerializedName("1.25") V1_25("1.25");

    private final String value;
    private static Map<String, HCIVersion> constants = new HashMap<String, HCIVersion>();

    static {
        for (HCIVersion c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIVersion(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * The match is on the exact string: "1.10" gives V1_10, while "1.2" or "1.1.0" throws
     * IllegalArgumentException.
     */
    public static HCIVersion fromValue(String value) {
        HCIVersion constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
