package de.talnolor.push;

import android.content.Context;

import de.talnolor.app.AppPreferences;
import de.talnolor.app.MainConfig;
import de.talnolor.app.ServerException;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.RevitalisationItem;
import de.talnolor.data.SegmentList;
import de.talnolor.data.offline.ProviderInfo;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.search.RequestParams;
import de.talnolor.data.request.search.ResultListener;
import de.talnolor.hci.handler.TalnolorHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciHandlerFactory;
import de.talnolor.utils.AppInfo;

import java.text.ParseException;
import java.util.Map;
import java.util.Vector;

/**
 * The class provides simple access to some TALNOLOR-server requests
 */
public class JourneyRequests {
    /**
     * @param context    the context
     * @param parent     location
     * @param type       the request type
     * @param httpClient the httpClient
     * @param callback   for cancel
     * @return success
     */
    public static boolean loadJourneyDetails(Context context, GeoLocation parent, RequestType type, HttpClient httpClient, RequestProgressListener callback) {
        // Returns false without contacting the server when parent is null, the app is offline, or
        // HCI is disabled.
        if (parent == null || AppPreferences.getInstance().isOffline() || !MainConfig.getInstance().useHci()) {
            return false;
        }
        try {
            TalnolorHandler handler = HciHandlerFactory.createTalnolorHandler(context);
            // The request is built before dispatch. For types other than DETAIL and GRAPH it is
            // null, and dispatch returns false without sending it.
            return dispatchDetailRequest(context, buildJourneyRequest(parent, handler, type), parent, type, httpClient, callback, handler);
        } catch (ServerException e) {
            // RequestPoster used for posting errors
            if (!httpClient.isOffline() && callback != null) {
                // Server errors are suppressed while the HTTP client is offline. Other failures
                // are always posted as CGI_FAIL.
                RequestPoster.postError(callback, e);
            }
        } catch (Throwable e) {
            if (callback != null) {
                RequestPoster.postResult(callback, new RequestError(RequestErrorCode.CGI_FAIL, e.getMessage()));
            }
        }
        return false;
    }

    /**
     * Loads the revitalisation items for the given locations.
     *
     * @param context     The context
     * @param journeyList The locations to request, mapped by key
     * @param httpClient  The HTTP client to use
     * @param reqCallback The optional callback to enable cancelling the request
     * @return The loaded items, empty if the request failed
     */
    public static Vector<RevitalisationItem> loadJourneysByMap(Context context, Map<String, GeoLocation> journeyList, HttpClient httpClient, RequestProgressListener reqCallback) {
        // The result stays an empty vector for a null map, when HCI is disabled, or after any
        // failure. Errors are reported only through the callback.
        Vector<RevitalisationItem> problems = new Vector<RevitalisationItem>();

        if (journeyList == null) {
            return problems;
        }
        if (MainConfig.getInstance().useHci()) {
            try {
                TalnolorHandler handler = HciHandlerFactory.createTalnolorHandler(context);
                HCIRequest request = handler.createRevitalisationRequest(journeyList);
                HCIResult result = new HciClient(context).execute(httpClient, request, reqCallback);
                problems = handler.getParser().parseRevitalisationItems(result);
            } catch (ServerException e) {
                // RequestPoster used for posting errors
                if (!httpClient.isOffline() && reqCallback != null) {
                    RequestPoster.postError(reqCallback, e);
                }
            } catch (Throwable e) {
                if (reqCallback != null) {
                    RequestPoster.postResult(reqCallback, new RequestError(RequestErrorCode.CGI_FAIL, e.getMessage()));
                }
            }
        }
        return problems;
    }

    /**
     * Loads the locations for each of the given parameters.
     *
     * @param context     The context
     * @param httpClient  A http client
     * @param reqCallback The optional callback to enable cancelling the request
     * @param parameters  A list of {@link RequestParams} to load the journeys for
     * @return The journeys matching the provided parameters, empty if an error occurred
     */
    @Deprecated
    public static Vector<GeoLocation> loadJourneysBatch(Context context, HttpClient httpClient, RequestProgressListener reqCallback, RequestParams... parameters) {
        Vector<GeoLocation> journeys = new Vector<GeoLocation>();
        try {
            // Parameters are processed in order and their results are concatenated. Empty varargs
            // yield an empty vector.
            for (RequestParams params : parameters) {
                Vector<GeoLocation> parsedJourneys;

                // Load journeys...
                if (params.getFlags() != 0 || params.isWalkOnly()) {
                    // Non-zero flags or walk-only parameters need the service or walk request. All
                    // other parameters use a plain location request.
                    parsedJourneys = loadJourneysFallback(context, params, httpClient, reqCallback);
                } else {
                    parsedJourneys = loadJourneysFromServer(context, params, httpClient, reqCallback);
                }

                // ...and request again with a single result as origin if it needs resolution
                if (parsedJourneys.size() == 1 && parsedJourneys.elementAt(0).needsResolution()) {

                    RequestParams subsequentParams = new RequestParams(params);
                    subsequentParams.setOrigin(parsedJourneys.elementAt(0));
                    parsedJourneys = loadJourneysFromServer(context, subsequentParams, httpClient, reqCallback);
                }

                journeys.addAll(parsedJourneys);
            }
        } catch (ServerException e) {
            // Any failure discards the results of all earlier parameters too. Unlike the other
            // methods here, server errors are posted even when the client is offline.
            journeys = new Vector<GeoLocation>();
            if (reqCallback != null) {
                RequestPoster.postError(reqCallback, e);
            }
        } catch (Throwable e) {
            journeys = new Vector<GeoLocation>();
            if (reqCallback != null) {
                RequestPoster.postResult(reqCallback, new RequestError(RequestErrorCode.CGI_FAIL, e.getMessage()));
            }
        }

        return journeys;
    }

    /**
     * Requests the locations from the server, or from offline data if the server is not used
     *
     * @param context     The caller's context
     * @param params      The request parameters
     * @param httpClient  The HTTP client to use
     * @param reqCallback The optional callback to enable cancelling the request
     * @return The journeys resulting from the request
     */
    private static Vector<GeoLocation> loadJourneysFromServer(Context context, RequestParams params, HttpClient httpClient, RequestProgressListener reqCallback) throws ServerException {
        // The online request is used only when HCI is on, the app is not offline, and either the
        // network is available or offline locations are not preferred. Otherwise offline data is
        // searched by origin, if present. Exceptions propagate to the caller.
        if (MainConfig.getInstance().useHci() && !AppPreferences.getInstance().isOffline() && (AppInfo.isNetworkAvailable(context) || !MainConfig.getInstance().preferOfflineLocations())) {
            TalnolorHandler handler = HciHandlerFactory.createTalnolorHandler(context);
            HCIRequest request = handler.createLocationRequest(params, false);
            HciClient client = new HciClient(context);
            HCIResult resp = client.execute(httpClient, request, reqCallback);
            return handler.getParser().parseLocations(resp, false);
        } else if (MainConfig.getInstance().hasOfflineData()) {
            return ProviderInfo.searchOffline(params.getOrigin());
        }
        return new Vector<GeoLocation>();
    }

    /**
     * Requests the board for the given time.
     *
     * @param context       The context
     * @param currentTime   The time to request
     * @param httpClient    The HTTP client to use
     * @param reqCallback   The optional callback to enable cancelling the request
     * @return The board result. May be null if an error occurred
     */
    public static SegmentList loadBoard(Context context, CurrentTime currentTime, HttpClient httpClient, RequestProgressListener reqCallback) {
        // Handler and request are created outside the try, and only ServerException is caught. Any
        // other exception propagates to the caller.
        TalnolorHandler handler = HciHandlerFactory.createTalnolorHandler(context);
        HCIRequest request = handler.createBoardRequest(currentTime);
        try {
            HciClient client = new HciClient(context);
            HCIResult res = client.execute(httpClient, request, reqCallback);
            SegmentList toBoard = handler.getParser().parseBoard(res);
            if (reqCallback != null) {
                // On success the callback receives a cancel notification rather than the board.
                // The board is only returned.
                RequestPoster.postCancel(reqCallback);
            }
            return toBoard;
        } catch (ServerException e) {
            // RequestPoster used for posting errors
            if (null != reqCallback) {
                RequestPoster.postError(reqCallback, e);
            }
            return null;
        }
    }


    /**
     * The result is delivered only through the listener. Every failure becomes a RequestError
     * carrying just the exception message.
     */
    public static void sendJourneyRequest(Context context, RequestParams requestParams, HttpClient httpClient, ResultListener resultListener) {
        TalnolorHandler handler = HciHandlerFactory.createTalnolorHandler(context);
        HCIRequest request = handler.createLocationRequest(requestParams, false, true);

        try {
            HciClient client = new HciClient(context);
            HCIResult result = client.execute(httpClient, request, resultListener);

            RequestPoster.postItems(resultListener, handler.getParser().parseLocations(result, false));

        } catch (Exception e) {
            RequestPoster.postResult(resultListener, new RequestError(e.getMessage()));
        }
    }

    /**
     * Requests the locations from the server, or from offline data if the server is not used
     *
     * @param context     The caller's context
     * @param params      The request parameters
     * @param httpClient  The HTTP client to use
     * @param reqCallback The optional callback to enable cancelling the request
     * @return The journeys resulting from the request
     */
    private static Vector<GeoLocation> loadJourneysFallback(Context context, RequestParams params, HttpClient httpClient, RequestProgressListener reqCallback) throws ServerException {

        // This differs from loadJourneysFromServer in one respect: without a network, it falls
        // back to offline data only if offline data exists, regardless of the offline-locations
        // preference.
        if (MainConfig.getInstance().useHci() && !AppPreferences.getInstance().isOffline() && (AppInfo.isNetworkAvailable(context) || !MainConfig.getInstance().hasOfflineData())) {
            TalnolorHandler handler = HciHandlerFactory.createTalnolorHandler(context);
            HCIRequest request = null;
            if (params.isWalkOnly()) {
                request = handler.createWalkRequest(params);
            } else {
                request = handler.createServiceRequest(params);
            }

            HciClient client = new HciClient(context);
            HCIResult resp = client.execute(httpClient, request, reqCallback);
            return handler.getParser().parseLocations(resp, params.isDirect());

        } else if (MainConfig.getInstance().hasOfflineData()) {
            if (params.isWalkOnly()) {
                // Walk-only searches use from and to, both offline and online. Other searches use
                // only the origin.
                return ProviderInfo.searchOffline(params.getFrom(), params.getTo());
            }

            return ProviderInfo.searchOffline(params.getOrigin());
        }
        return new Vector<GeoLocation>();
    }

    /**
     * Sends the request for the given request type to the server and handles the result.
     *
     * @param context          The context
     * @param request          The server request
     * @param parent           The location that was responsible for the request
     * @param type             The request type
     * @param httpClient       The HTTP client to use
     * @param reqCallback      The request callback to receive the server result
     * @param requestBuilder   The {@link TalnolorHandler} to parse the HCI response with
     * @return true when the type is handled, otherwise false
     */
    private static boolean dispatchDetailRequest(Context context, HCIRequest request, GeoLocation parent, RequestType type, HttpClient httpClient, RequestProgressListener reqCallback, TalnolorHandler requestBuilder) throws ServerException {

        // DETAIL fills in the parent through the parser. GRAPH stores the parsed course graph on
        // the parent. Other exceptions propagate to loadJourneyDetails.
        switch (type) {
            case DETAIL: {
                HciClient task = new HciClient(context);
                HCIResult response = task.execute(httpClient, request, reqCallback);
                requestBuilder.getParser().parseDetails(response, parent);
                return true;
            }
            case GRAPH: {
                try {
                    HciClient task = new HciClient(context);
                    HCIResult result = task.execute(httpClient, request, reqCallback);
                    parent.setCourseGraph(requestBuilder.getParser().parseCourseGraph(result));
                } catch (ParseException e) {
                    // an unparsable course graph is ignored
                }
                // True is returned even when the graph could not be parsed.
                return true;
            }
            default:
                return false;

        }
    }

    /**
     * Maps the specified type to the appropriate HCI request.
     *
     * @param parent         The location that caused the request
     * @param requestBuilder The {@link TalnolorHandler} to generate the HCI request with
     * @param type           The request type
     * @return The appropriate request
     */
    private static HCIRequest buildJourneyRequest(GeoLocation parent, TalnolorHandler requestBuilder, RequestType type) {

        // Types other than DETAIL and GRAPH map to null.
        switch (type) {
            case DETAIL:
                return requestBuilder.createDetailRequest(parent);
            case GRAPH:
                return requestBuilder.createGraphRequest(parent);
            default:
                return null;
        }
    }
}
