/*
 * Callback interface reporting an outcome as a success message or error information.
 */
package de.talnolor.push;

public interface PushCallback {
    void onSuccess(String msg);

    void onError(String info);
}
