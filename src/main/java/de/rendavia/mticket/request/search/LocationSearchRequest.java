/*
 * Builds a location search request whose URL carries a position as lat and lon query parameters,
 * and turns the response into a list of BaseLocation objects. The constructor is private, so the
 * factory forLocation is the only way to create one. parseResponse delegates to parseList, which
 * catches parse failures and returns an empty list.
 */
package de.rendavia.mticket.request.search;

import android.content.Context;
import android.location.Location;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationSearchRequest extends HtaccessRequest {
    /**
     * @param url
     *            URL.
     */
    private LocationSearchRequest(final Context context, final URL url) {
        super(context, url);
    }

    /**
     * Creates a {@link LocationSearchRequest} with a URL that contains only latitude and longitude.
     *
     * @param location
     *            Location containing latitude and longitude.
     * @return LocationSearchRequest
     * @throws MalformedURLException
     */
    public static LocationSearchRequest forLocation(final Context context, final String url,
            final Location location) throws MalformedURLException {

        // The US locale keeps '.' as the decimal separator whatever the device locale, so a German
        // device still sends 52.52 rather than 52,52. At least one integer digit turns 0.5 into
        // "0.5", and up to ten fraction digits are kept without trailing zeros, so 13.4 stays
        // "13.4".
        NumberFormat nf = DecimalFormat.getInstance(Locale.US);
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(10);
        nf.setMinimumIntegerDigits(1);

        final StringBuilder urlString = new StringBuilder(url);
        // The base url must not already contain a query string, because this appends one starting
        // with '?'.
        urlString.append("?format=json");
        try {
            urlString.append("&lat=");
            urlString.append(URLEncoder.encode(nf.format(location.getLatitude()), "UTF-8"));
            urlString.append("&lon=");
            urlString.append(URLEncoder.encode(nf.format(location.getLongitude()), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // this will never happen
            e.printStackTrace();
        }

        return new LocationSearchRequest(context, new URL(urlString.toString()));
    }

    /**
     * @param response
     *            Server response.
     * @return A list of {@link BaseLocation}s, empty if parsing fails.
     */
    private List<BaseLocation> parseList(final ServerResponse response) {
        List<BaseLocation> locations;
        try {
            // Any exception while parsing is logged and replaced by an empty list, so callers get
            // no parse errors from this request.
            final Type type = new LocationResultType(this).getType();
            locations = GsonProvider.getGson().fromJson(response.getBody(), type);
        } catch (Exception e) {
            LogCat.e(LocationSearchRequest.class.getSimpleName(), "createResponseObject failed: "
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
