package de.talnolor.cloud.compression;

/**
 * Data for the cloud could not be packed or unpacked.
 */
public class CompressionException extends Exception {
    public CompressionException(Throwable cause) {
        super(cause);
    }
}
