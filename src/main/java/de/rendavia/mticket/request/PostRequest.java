/*
 * Base for POST requests: it switches the connection to POST with output enabled, stores a body
 * with its Content-Type and Content-Length headers, and accepts only status 200.
 */
package de.rendavia.mticket.request;

import android.content.Context;

import de.rendavia.mticket.errors.HttpStatusException;
import de.rendavia.mticket.errors.ValidationException;

import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

/**
 * POST-Request
 * 
 * @param <T> result type
 */
public abstract class PostRequest<T> extends BaseHttpRequest<T> {

    public PostRequest(Context context, URL url) {
        super(context, url);
    }

    public PostRequest(Context context, URL url, String data, String type) {
        super(context, url);
        setPostBody(data, type);
    }

    @Override
    protected final void configureConnection(HttpURLConnection connection) {
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
    }

    protected final void setPostBody(String data, String type) {
        connection.setRequestProperty("Content-Type", type);
        // The length counts bytes in the platform default charset, not characters; e.g. "{}" gives
        // 2, and a multi-byte character adds more than one.
        connection.setRequestProperty("Content-Length", String.valueOf(data.getBytes().length));
        requestBody = data;
    }

    @Override
    protected void processResponse(ServerResponse response) throws HttpStatusException {
        // Any other code throws, including other 2xx codes such as 201 or 204.
        switch (response.getStatus().getStatusCode()) {
            case HttpURLConnection.HTTP_OK:
                break;

            default:
                throw new HttpStatusException(response);
        }
    }

    @Override
    protected void validateResponse(ServerResponse response) throws ValidationException {
    }

    @Override
    protected void prepareRequest() {
    }
}
