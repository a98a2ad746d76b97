package de.talnolor.hci.client;

/**
 * How requests are signed (HCI_VALIDATION): not at all, with a checksum of the request, or with a
 * MIC and a MAC.
 */
public enum ValidationMode {
    NONE, CHECKSUM, MICMAC;

    /** The mode of the upper-case name; throws IllegalArgumentException for another text. */
    public static ValidationMode fromString(String value) {
        return valueOf(value);
    }
}
