/*
 * Reports the start, failure or end of a push sync run.
 */
package de.talnolor.notification.push;

public interface SyncCallback {
    void onStart();

    void onError(String message);

    void onFinish();
}
