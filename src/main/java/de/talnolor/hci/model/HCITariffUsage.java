/*
 * Usage kinds of a tariff, SINGLE, RETURN, DAY, WEEK and MONTH, each tied to its wire string;
 * fromValue maps the string back through a static HashMap and rejects anything else with
 * IllegalArgumentException.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffUsage {
    @SerializedName("SINGLE") SINGLE("SINGLE"),
    @SerializedName("RETURN") RETURN("RETURN"),
    @SerializedName("DAY") DAY("DAY"),
    @SerializedName("WEEK") WEEK("WEEK"),
    @SerializedName("MONTH") MONTH("MONTH");

    private final String value;
    private static Map<String, HCITariffUsage> constants = new HashMap<String, HCITariffUsage>();

    static {
        for (HCITariffUsage c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCITariffUsage(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCITariffUsage fromValue(String value) {
        HCITariffUsage constant = constants.get(value);
        // fromValue("WEEK") returns WEEK; fromValue("Week") finds no entry, since keys are
        // compared exactly, and throws.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
