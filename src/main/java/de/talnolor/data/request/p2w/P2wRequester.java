/*
 * Entry point for the P2W exchange. startRequest with a BaseRequest runs a P2wMapTask on a new
 * thread to submit the query. startRequest or startLinkRequest with a P2wPendingRequest runs a
 * P2wConnectionTask that fetches the prepared data later. Both tasks call back into download,
 * buildUrl and parseResponse and use the context held here. URLs are built from MainConfig keys:
 * numbered fixed parameters come first, then the query's points in the A=type@O=name form.
 */
package de.talnolor.data.request.p2w;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import de.talnolor.app.MainConfig;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.push.HttpClient;
import de.talnolor.push.UrlBuilder;

import java.util.Map;

public class P2wRequester {
    /**
     * Package-visible so the tasks can read string resources. It is also used to localize URLs and
     * to look up server error texts.
     */
    final Context context;

    /**
     * Return an instance of {@link P2wRequester}.
     *
     * @param context the context to use
     */
    public P2wRequester(Context context) {
        this.context = context;
    }

    /**
     * The only abort condition is the client reporting that it is offline.
     */
    private boolean isAborted(HttpClient aDownloader) {
        if (aDownloader.isOffline()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Offline state is checked both before and after the fetch. Data that arrives just as the
     * device goes offline is still passed to onDataReceived, but null is returned instead of the
     * data.
     */
    final byte[] download(HttpClient aDownloader, String aUrl, @NonNull P2wListener aResultHandler) {
        if (isAborted(aDownloader)) {
            return null;
        }

        byte[] data = aDownloader.fetch(UrlBuilder.localize(context, aUrl));

        aResultHandler.onDataReceived(data);

        if (isAborted(aDownloader)) {
            return null;
        } else {
            return data;
        }
    }

    /**
     * Schedules a request to load P2W data.
     *
     * @param aQuery         the request to start computing
     * @param aResultHandler the listener to pass results to
     */
    public void startRequest(BaseRequest aQuery, @NonNull P2wListener aResultHandler) {
        // Each call starts its own thread; nothing here keeps a handle to it or can cancel it.
        new Thread(new P2wMapTask(this, context, aQuery, aResultHandler)).start();
    }

    /**
     * Schedules loading the data of an earlier request that the server is still computing (the
     * same as startLinkRequest).
     */
    public void startRequest(P2wPendingRequest aLink, @NonNull P2wListener aResultHandler) {
        // Same as startLinkRequest, offered as an overload so callers can pass either kind of
        // argument to startRequest.
        startLinkRequest(aLink, aResultHandler);
    }

    @NonNull
    RequestError parseResponse(Map<String, String> map) {
        // A null map yields RESPONSE_EMPTY with no message.
        if (map == null) {
            return new RequestError(RequestErrorCode.RESPONSE_EMPTY, null);
        } else {
            String sCode = map.get("error");
            String defaultMessage = map.get("errortext");

            Resources res = context.getResources();

            if (sCode != null) {
                try {
                    // The error code names a string resource; for example, code "5" looks up
                    // haf_error_server_5 in the app package. getIdentifier returns 0 when no such
                    // resource exists, and then the server's errortext is kept.
                    int cErr = res.getIdentifier("haf_error_server_" + sCode,
                            "string", context.getPackageName());

                    if (cErr != 0) {
                        defaultMessage = res.getString(cErr);
                    }
                } catch (Exception e) {
                    // use default message
                }
            }

            // Falls back to the generic unknown-error text when neither a known code nor an
            // errortext was supplied.
            if (defaultMessage == null) {
                defaultMessage = res.getString(R.string.haf_error_unknown);
            }

            // Every non-null map, even one without an error key, yields P2W_FAILED.
            return new RequestError(RequestErrorCode.P2W_FAILED, null, defaultMessage);
        }
    }

    /**
     * Schedules a request to load P2W data from the result of an earlier request.
     *
     * @param aLink          the reference to fetch the connection data from
     * @param aResultHandler the listener to pass results to
     */
    public void startLinkRequest(P2wPendingRequest aLink, @NonNull P2wListener aResultHandler) {
        new Thread(new P2wConnectionTask(this, context, aLink, aResultHandler)).start();
    }

    /**
     * Precondition: the request is a ConnectionRequest or a StationBoardRequest, because any other
     * type is cast to StationBoardRequest. Both kinds then get init and the SPMO flag with value
     * 1.
     */
    String buildUrl(BaseRequest aQuery) {
        UrlBuilder builder;

        if (aQuery instanceof ConnectionRequest) {
            builder = buildConnectionUrl((ConnectionRequest) aQuery);
        } else {
            builder = buildStationTableUrl((StationBoardRequest) aQuery);
        }

        builder.init(context);
        builder.addParam(MainConfig.getInstance().getString("URL_P2W_KEY_SPMO"), "1");
        return builder.build();
    }

    private UrlBuilder buildConnectionUrl(ConnectionRequest aQuery) {
        int cIx;
        UrlBuilder builder;

        builder = new UrlBuilder(MainConfig.getInstance().getString("URL_P2W_SERVER"),
                MainConfig.getInstance().getString("URL_P2W_DOCUMENT"));

        // add fixed parameters
        cIx = 0;

        // Fixed pairs are read as URL_P2W_KEY_0/URL_P2W_VAL_0, then _1 and so on, stopping at the
        // first missing key. The numbering must have no gaps, or every later pair is skipped.
        while (MainConfig.getInstance().hasKey("URL_P2W_KEY_" + cIx)) {
            builder.addParam(MainConfig.getInstance().getString("URL_P2W_KEY_" + cIx),
                    MainConfig.getInstance().getString("URL_P2W_VAL_" + cIx));
            cIx++;
        }

        // add dynamic parameters

        builder.addParam(MainConfig.getInstance().getString("URL_P2W_KEY_BHF_START"),
                formatPoint(aQuery.getLocation()));

        builder.addParam(MainConfig.getInstance().getString("URL_P2W_KEY_BHF_ZIEL"),
                formatPoint(aQuery.getTarget()));

        for (cIx = 0; cIx < aQuery.getViaCount(); cIx++) {
            if (aQuery.getVia(cIx) != null) {
                // Via keys are numbered from 1 by array position, and null entries are skipped.
                // For example, vias [A, null, C] produce VIA1 and VIA3.
                builder.addParam(MainConfig.getInstance().getString("URL_P2W_KEY_BHF_VIA") + (cIx + 1),
                        formatPoint(aQuery.getVia(cIx)));
            }
        }

        // An empty product filter adds no parameter. getProductFilter must not be null, because
        // equals is called on it.
        if (!aQuery.getProductFilter().equals("")) {
            builder.addParam(MainConfig.getInstance().getString("URL_P2W_KEY_PROD"), aQuery.getProductFilter());
        }

        return builder;
    }

    private UrlBuilder buildStationTableUrl(StationBoardRequest aQuery) {
        int cIx;
        UrlBuilder builder;

        builder = new UrlBuilder(MainConfig.getInstance().getString("URL_ABFAHRTSTAFEL_SERVER"),
                MainConfig.getInstance().getString("URL_ABFAHRTSTAFEL_DOCUMENT"));

        cIx = 0;

        // Uses the same gap-free numbering rule as the connection URL, under the
        // URL_ABFAHRTSTAFEL_KEY_/VAL_ prefix.
        while (MainConfig.getInstance().hasKey("URL_ABFAHRTSTAFEL_KEY_" + cIx)) {
            builder.addParam(MainConfig.getInstance().getString("URL_ABFAHRTSTAFEL_KEY_" + cIx),
                    MainConfig.getInstance().getString("URL_ABFAHRTSTAFEL_VAL_" + cIx));
            cIx++;
        }

        builder.addParam(MainConfig.getInstance().getString("URL_ABFAHRTSTAFEL_STATION_KEY"),
                formatPoint(aQuery.getLocation()));

        if (!aQuery.getProductFilter().equals("")) {
            // Unlike the connection URL, the station table's product filter is sent with a "1:"
            // prefix.
            builder.addParam(MainConfig.getInstance().getString("URL_ABFAHRTSTAFEL_PRODUCTFILTER_KEY"), "1:" + aQuery.getProductFilter());
        }

        if (aQuery.getDestinations() != null) {
            // Only the first destination is sent, as the direction filter.
            builder.addParam(MainConfig.getInstance().getString("URL_ABFAHRTSTAFEL_DIRECTIONFILTER_KEY"), formatPoint(aQuery.getDestinations()[0]));
        }

        if (aQuery.getTextFilter() != null) {
            builder.addParam(MainConfig.getInstance().getString("URL_ABFAHRTSTAFEL_TEXTFILTER_KEY"), aQuery.getTextFilter());
        }

        return builder;
    }

    private static String formatPoint(GeoLocation aPoint) {
        StringBuilder sResult = new StringBuilder();
        sResult.append("A=");
        sResult.append(aPoint.getType());
        sResult.append("@O=");
        sResult.append(aPoint.getName());

        if (aPoint.getLocalId() != 0) {
            sResult.append("@L=");
            sResult.append(aPoint.getLocalId());
        }

        if (aPoint.getX() != 0 || aPoint.getY() != 0) {
            sResult.append("@X=");
            sResult.append(aPoint.getX());
            sResult.append("@Y=");
            sResult.append(aPoint.getY());
        }

        return sResult.toString();
    }

}
