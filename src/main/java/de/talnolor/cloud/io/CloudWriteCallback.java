package de.talnolor.cloud.io;

/**
 * Gets the outcome of a write to the cloud.
 */
public interface CloudWriteCallback {
    /**
     * @param statusCode 0 when stored, else the HTTP status, or -1 when the cloud could not be
     *                   reached
     */
    void onWriteResult(String key, int statusCode);
}
