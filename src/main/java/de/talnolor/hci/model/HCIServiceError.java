/*
 * Lists service error codes, each constant holding its code string, which is the same string its
 * @SerializedName carries, and converts both ways through toString and fromValue. The lookup map
 * is built once at class load. fromValue has no fallback, so an unknown code throws instead of
 * turning into UNDEF or FAIL.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIServiceError {
    @SerializedName("OK") OK("OK"),
    @SerializedName("UNDEF") UNDEF("UNDEF"),
    @SerializedName("FAIL") FAIL("FAIL"),
    @SerializedName("NULLPTR") NULLPTR("NULLPTR"),
    @SerializedName("MEMORY") MEMORY("MEMORY"),
    @SerializedName("PARAMETER") PARAMETER("PARAMETER"),
    @SerializedName("METHOD") METHOD("METHOD"),
    @SerializedName("CONTEXT") CONTEXT("CONTEXT"),
    @SerializedName("DEPARTURE") DEPARTURE("DEPARTURE"),
    @SerializedName("ARRIVAL") ARRIVAL("ARRIVAL"),
    @SerializedName("LOCATION") LOCATION("LOCATION"),
    @SerializedName("P_BITFIELD") P_BITFIELD("P_BITFIELD"),
    @SerializedName("DATE_TIME") DATE_TIME("DATE_TIME"),
    @SerializedName("NETWORK") NETWORK("NETWORK"),
    @SerializedName("TARIFF") TARIFF("TARIFF"),
    @SerializedName("PROBLEMS") PROBLEMS("PROBLEMS"),
    @SerializedName("SOT_CANCELLED") SOT_CANCELLED("SOT_CANCELLED"),
    @SerializedName("SOT_AT_DEST") SOT_AT_DEST("SOT_AT_DEST"),
    @SerializedName("SOT_BEFORE_START") SOT_BEFORE_START("SOT_BEFORE_START"),
    @SerializedName("LS_EARLY") LS_EARLY("LS_EARLY"),
    @SerializedName("LS_LATE") LS_LATE("LS_LATE"),
    @SerializedName("LOCATIONS_TOO_CLOSE") LOCATIONS_TOO_CLOSE("LOCATIONS_TOO_CLOSE"),
    @SerializedName("INVALID_CAPTCHA_TOKEN") INVALID_CAPTCHA_TOKEN("INVALID_CAPTCHA_TOKEN"),
    /**
     * From here on the constant names add an underscore that the strings lack. H_200.toString() is
     * "H200" and fromValue("H200") returns H_200, but fromValue("H_200") and valueOf("H200") both
     * throw.
     */
    @SerializedName("H200") H_200("H200"),
    @SerializedName("H390") H_390("H390"),
    @SerializedName("H410") H_410("H410"),
    @SerializedName("H455") H_455("H455"),
    @SerializedName("H460") H_460("H460"),
    @SerializedName("H480") H_480("H480"),
    @SerializedName("H481") H_481("H481"),
    @SerializedName("H482") H_482("H482"),
    @SerializedName("H500") H_500("H500"),
    @SerializedName("H887") H_887("H887"),
    @SerializedName("H888") H_888("H888"),
    @SerializedName("H889") H_889("H889"),
    @SerializedName("H890") H_890("H890"),
    @SerializedName("H891") H_891("H891"),
    @SerializedName("H892") H_892("H892"),
    @SerializedName("H895") H_895("H895"),
    @SerializedName("H899") H_899("H899"),
    @SerializedName("H900") H_900("H900"),
    @SerializedName("H901") H_901("H901"),
    @SerializedName("H9220") H_9220("H9220"),
    @SerializedName("H9230") H_9230("H9230"),
    @SerializedName("H9240") H_9240("H9240"),
    @SerializedName("H9250") H_9250("H9250"),
    @SerializedName("H9260") H_9260("H9260"),
    @SerializedName("H9280") H_9280("H9280"),
    @SerializedName("H9300") H_9300("H9300"),
    @SerializedName("H9320") H_9320("H9320"),
    @SerializedName("H9360") H_9360("H9360"),
    @SerializedName("H9380") H_9380("H9380"),
    @SerializedName("H9400") H_9400("H9400");

    private final String value;
    /**
     * Static initializers run in text order: first the constants, then this map, then the block
     * below that fills it, so the map must stay declared above that block.
     */
    private static Map<String, HCIServiceError> constants = new HashMap<String, HCIServiceError>();

    static {
        // The keys are the code strings, not the constant names; if two constants were given the
        // same string, the later one would overwrite the earlier and fromValue would return only
        // it.
        for (HCIServiceError c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIServiceError(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * The lookup is exact and case-sensitive; null also finds no key and throws, with a null
     * message.
     */
    public static HCIServiceError fromValue(String value) {
        HCIServiceError constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
