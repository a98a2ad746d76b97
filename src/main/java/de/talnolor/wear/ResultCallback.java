package de.talnolor.wear;

/**
 * This interface is used to notify about the result or error of the operation.
 */
public interface ResultCallback<T> {

    void onResult(T result);

    void onError(int error);
}
