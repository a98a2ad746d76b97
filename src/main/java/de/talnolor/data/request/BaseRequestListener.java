package de.talnolor.data.request;

/**
 * A listener of a request hub.
 */
public interface BaseRequestListener extends RequestProgressListener {
}
