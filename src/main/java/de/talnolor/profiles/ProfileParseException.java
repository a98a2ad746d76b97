/*
 * Unchecked exception that both serializers throw when profile data cannot be read or written.
 */
package de.talnolor.profiles;

public class ProfileParseException extends RuntimeException {
    ProfileParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
