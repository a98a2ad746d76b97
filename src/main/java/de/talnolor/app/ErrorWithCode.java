package de.talnolor.app;

/**
 * An error with a numeric code and an optional text to show (null if there is none).
 */
public class ErrorWithCode extends Exception {

    private final int code;

    public ErrorWithCode(int code, String message) {
        super(message);
        this.code = code;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public int getCode() {
        return code;
    }
}
