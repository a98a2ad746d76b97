/*
 * Enum of ten monitor flag codes, AF through CHG, each holding its own code text and reachable
 * again from that text through a static map.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISubscrMonitorFlags {
    @SerializedName("AF") AF("AF"),
    @SerializedName("DF") DF("DF"),
    @SerializedName("DV") DV("DV"),
    @SerializedName("AV") AV("AV"),
    @SerializedName("FTF") FTF("FTF"),
    @SerializedName("OF") OF("OF"),
    @SerializedName("PF") PF("PF"),
    @SerializedName("PD") PD("PD"),
    @SerializedName("IH") IH("IH"),
    @SerializedName("CHG") CHG("CHG");

    private final String value;
    private static Map<String, HCISubscrMonitorFlags> constants = new HashMap<String, HCISubscrMonitorFlags>();

    static {
        // Builds the code-to-constant map once when the class loads; the keys are the value
        // strings, which match the names.
        for (HCISubscrMonitorFlags c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubscrMonitorFlags(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Unknown codes such as "XX", and null, throw IllegalArgumentException carrying the input.
     */
    public static HCISubscrMonitorFlags fromValue(String value) {
        HCISubscrMonitorFlags constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
