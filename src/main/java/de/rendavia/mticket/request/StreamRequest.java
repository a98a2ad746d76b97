/*
 * Base for GET requests whose body is consumed as a stream rather than as text. readResponse
 * builds a ServerResponse from the status line and headers only, leaving the body unread on the
 * connection; parseResponse then hands the connection's input stream to parseStream, but only for
 * status 200.
 */
package de.rendavia.mticket.request;

import android.content.Context;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.network.HeaderBundle;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class StreamRequest<Result> extends HtaccessRequest<Result> {

    /**
     * The body is not part of the response,
     * you must read connection.getInputStream() see {@link #parseStream(InputStream)}
     */
    public StreamRequest(Context context, URL url) {
        super(context, url);
    }

    @Override
    protected final boolean needsAuth() {
        return false;
    }

    @Override
    protected final ServerResponse readResponse(HttpURLConnection connection) throws IOException {
        // The body stays on the connection for parseResponse; a 401 is logged through
        // handleAuthFailure here.
        HttpResponseStatus status = new HttpResponseStatus();
        status.setStatusCode(connection.getResponseCode());
        status.setStatusCodeMessage(connection.getResponseMessage());
        HeaderBundle headers = new HeaderBundle(connection.getHeaderFields());
        if (status.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            handleAuthFailure();
        }
        return new ServerResponse(status, headers, null);
    }

    @Override
    protected final Result parseResponse(ServerResponse response) {
        try {
            // Non-200 gives null without touching the stream; an IOException is attached to the
            // status and also gives null, so a null result alone does not say which case occurred.
            if (response.getStatus().getStatusCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return parseStream(connection.getInputStream());
        } catch (IOException e) {
            LogCat.stackTrace(TAG, e);
            response.getStatus().setException(e);
            return null;
        }
    }

    /**
     * Parses the result from the input stream of the connection.
     */
    protected abstract Result parseStream(InputStream input);

}
