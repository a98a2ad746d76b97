/*
 * Reports the outcome of a channel write: success, or the exception that stopped it.
 */
package de.talnolor.push;

public interface ChannelWriteCallback {
    void onSuccess();

    void onError(Exception e);
}
