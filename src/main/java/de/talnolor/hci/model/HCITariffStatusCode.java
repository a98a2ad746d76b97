/*
 * Tariff status codes OK, NO_FARE and ERROR with their wire strings; a static map from string to
 * constant, built once at class load, backs fromValue, and toString yields the wire string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffStatusCode {
    @SerializedName("OK") OK("OK"),
    @SerializedName("NO_FARE") NO_FARE("NO_FARE"),
    @SerializedName("ERROR") ERROR("ERROR");

    private final String value;
    private static Map<String, HCITariffStatusCode> constants = new HashMap<String, HCITariffStatusCode>();

    static {
        for (HCITariffStatusCode c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCITariffStatusCode(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    public static HCITariffStatusCode fromValue(String value) {
        // HashMap.get accepts null and yields null, so fromValue(null) reaches the throw below
        // instead of failing on the lookup.
        HCITariffStatusCode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
