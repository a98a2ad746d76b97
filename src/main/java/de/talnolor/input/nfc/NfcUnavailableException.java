package de.talnolor.input.nfc;

/**
 * NFC input was asked for where NFC is not available or not enabled.
 */
public class NfcUnavailableException extends RuntimeException {
    public NfcUnavailableException(String message) {
        super(message);
    }
}
