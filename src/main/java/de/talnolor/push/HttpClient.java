/*
 * Declares the HTTP client contract used by the push code. It covers blocking fetch variants with
 * optional cookies, a response listener and an HTTP method, plus an asynchronous fetch, timeout
 * setters, cancellation, priority and an offline check.
 */
package de.talnolor.push;

import android.support.annotation.NonNull;

import de.talnolor.app.ServerException;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.main.ResponseListener;

import java.util.Hashtable;

/**
 * Interface for a simple HTTP Requester.
 */
public interface HttpClient {

    void cancel();
    void setPriority(int priority);
    /**
     * Asynchronous variant; results arrive through the listener instead of a return value.
     */
    void fetchAsync(@NonNull String url, Hashtable<String, String> cookies, @NonNull ResponseListener listener);
    /**
     * Blocking calls report failures as ServerException.
     */
    byte[] fetch(@NonNull String url) throws ServerException;
    byte[] fetch(@NonNull String url, Hashtable<String, String> cookies) throws ServerException;
    byte[] fetch(@NonNull String url, Hashtable<String, String> cookies, TalnolorDataTypes.HttpMethod method) throws ServerException;
    byte[] fetch(@NonNull String url, Hashtable<String, String> cookies, ResponseListener listener, TalnolorDataTypes.HttpMethod method) throws ServerException;

    void setTimeout(int timeout);
    void setConnectTimeout(int timeout);
    void setReadTimeout(int timeout);
    byte[] download(@NonNull String url) throws ServerException;
    byte[] request(String url) throws ServerException;

    boolean isOffline();
}
