package de.talnolor.cloud.io;

/**
 * The cloud cannot be used now (no account logged in).
 */
public class CloudException extends Exception {
    public CloudException(String message) {
        super(message);
    }
}
