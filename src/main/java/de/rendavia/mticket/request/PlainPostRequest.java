/*
 * Posts a given body without authentication and returns the response body text unchanged as its
 * result; redirects are not followed, so a 3xx status reaches processResponse as is.
 */
package de.rendavia.mticket.request;

import android.content.Context;

import java.net.URL;

public final class PlainPostRequest<String> extends PostRequest<String> {

    public PlainPostRequest(Context context, URL url, java.lang.String data, java.lang.String type) {
        super(context, url, data, type);
        connection.setInstanceFollowRedirects(false);
    }

    @Override
    protected final String parseResponse(ServerResponse response) {
        return (String) response.getBody();
    }

    @Override
    protected final boolean needsAuth() {
        return false;
    }

    @Override
    protected final void authenticate() {
    }

}
