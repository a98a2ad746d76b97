/*
 * Callback with separate argument-free hooks for a failed and a successful outcome.
 */
package de.rendavia.mticket;

public interface ResultCallback {
    void onFailure();
    void onSuccess();
}
