package de.talnolor.cloud.io;

/**
 * Gets the value read from the cloud under a key.
 */
public interface CloudReadCallback<T> {
    void onLoaded(String key, T result);

    /**
     * @param errorCode the HTTP status, or -1 when the cloud could not be reached
     */
    void onError(String key, int errorCode);
}
