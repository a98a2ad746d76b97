package de.rendavia.mticket.codec;

/**
 * Supplies the bytes from which CredentialCipher derives its key.
 */
public interface PayloadSource {
    byte[] toByteArray();
}
