package de.talnolor.data.request;

/**
 * The outcome of an attempt: whether it failed and the error code.
 */
public interface RequestResult {
    boolean hasError();

    Object getErrorCode();

    boolean isAvailable();
}
