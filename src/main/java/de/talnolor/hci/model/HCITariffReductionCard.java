/*
 * Enum of the reduction card values NONE, C1 and C2, each kept with its own string and looked up
 * from it by fromValue.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffReductionCard {
    @SerializedName("NONE") NONE("NONE"),
    @SerializedName("C1") C1("C1"),
    @SerializedName("C2") C2("C2");

    private final String value;
    private static Map<String, HCITariffReductionCard> constants = new HashMap<String, HCITariffReductionCard>();

    static {
        // Fills the static map once at class load, keyed by each constant's string.
        for (HCITariffReductionCard c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCITariffReductionCard(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Case-sensitive: "C1" gives C1, while "c1" or null throws IllegalArgumentException.
     */
    public static HCITariffReductionCard fromValue(String value) {
        HCITariffReductionCard constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
