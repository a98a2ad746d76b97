package de.talnolor.cloud.state;

/**
 * Told when the cloud account logs in or out.
 */
public interface CloudStateObserver {
    /**
     * @param newState  null when logged out
     * @param requested whether the user asked for the change
     */
    void onCloudStateChanged(CloudState newState, boolean requested);
}
