/*
 * Lists seven filter type constants, each carrying the same string in its constructor and
 * @SerializedName, with toString returning that string and fromValue turning it back.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneyFilterType {
    @SerializedName("PID") PID("PID"),
    @SerializedName("LINE") LINE("LINE"),
    @SerializedName("PROD") PROD("PROD"),
    @SerializedName("JID") JID("JID"),
    @SerializedName("CAT") CAT("CAT"),
    @SerializedName("OP") OP("OP"),
    @SerializedName("META") META("META");

    private final String value;
    private static Map<String, HCIJourneyFilterType> constants = new HashMap<String, HCIJourneyFilterType>();

    static {
        // Filled in a static block after the constants exist, since enum constants are built
        // before the map field is assigned, and the constructor could not yet add to it.
        for (HCIJourneyFilterType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIJourneyFilterType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCIJourneyFilterType fromValue(String value) {
        HCIJourneyFilterType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
