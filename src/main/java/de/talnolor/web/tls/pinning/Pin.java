package de.talnolor.web.tls.pinning;

import java.util.Objects;

/**
 * One public key pin: the digest algorithm and the Base64 fingerprint of the key. Equal pins
 * match, so a set of expected pins can be asked for the pin of a certificate.
 */
public class Pin {

    private final String algorithm;
    private final String fingerprint;

    public Pin(String algorithm, String fingerprint) {
        this.algorithm = algorithm;
        this.fingerprint = fingerprint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Pin)) {
            return false;
        }
        Pin pin = (Pin) o;
        return Objects.equals(algorithm, pin.algorithm) && Objects.equals(fingerprint, pin.fingerprint);
    }

    @Override
    public int hashCode() {
        return Objects.hash(algorithm, fingerprint);
    }

    @Override
    public String toString() {
        return algorithm + "/" + fingerprint;
    }
}
