/*
 * Creates text search requests through forQuery, which appends the URL-encoded query to a base
 * URL. Responses are parsed into a list of BaseLocation objects by parseList, which falls back to
 * an empty list when parsing fails.
 */
package de.rendavia.mticket.request.search;

import android.content.Context;

import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.location.BaseLocation;
import de.rendavia.mticket.request.HtaccessRequest;
import de.rendavia.mticket.request.ServerResponse;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves a list of locations matching a text query.
 */
public class TextSearchRequest extends HtaccessRequest {
    /**
     * @param url
     *            URL.
     */
    private TextSearchRequest(final Context context, final URL url) {
        super(context, url);
    }

    /**
     * @param query
     *            Search query.
     * @return TextSearchRequest
     * @throws MalformedURLException
     */
    public static TextSearchRequest forQuery(final Context context, final String url,
            final String query) throws UnsupportedEncodingException, MalformedURLException {

        // The query is form-encoded as UTF-8, so "Main Station" becomes q=Main+Station and ö
        // becomes %C3%B6. As with the location search, the base url is expected to have no query
        // string yet.
        final String urlString = new StringBuilder(url)
                .append("?format=json&q=").append(URLEncoder.encode(query, "UTF-8")).toString();

        // Unlike forLocation, this passes an encoding failure to the caller instead of catching it
        // here. A base url that java.net.URL rejects raises MalformedURLException.
        return new TextSearchRequest(context, new URL(urlString));
    }

    /**
     * @param response
     *            Server response.
     * @return A list of {@link BaseLocation}s, empty if parsing fails.
     */
    private List<BaseLocation> parseList(final ServerResponse response) {
        List<BaseLocation> locations;
        try {
            final Type type = new TextResultType(this).getType();
            locations = GsonProvider.getGson().fromJson(response.getBody(), type);
        } catch (Exception e) {
            LogCat.e(TextSearchRequest.class.getSimpleName(), "createResponseObject failed: "
                    + e.getMessage());
            locations = new ArrayList<BaseLocation>();
        }
        return locations;
    }

    @Override
    protected final boolean needsAuth() {
        return true;
    }

    @Override
    protected final Object parseResponse(ServerResponse response) {
        return parseList(response);
    }
}
