package de.talnolor.push;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.app.ServerException;
import de.talnolor.data.TrainJourney;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.hci.handler.StopHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciHandlerFactory;

import java.util.List;

/**
 * The Class provides simple access to some TALNOLOR-server requests
 */
@Deprecated
public class JourneyFetcher {

    /**
     * Requests the TALNOLOR server with the given parameter
     * <p>
     * Returns null if the request fails
     *
     * @param context     The context
     * @param request     {@link de.talnolor.data.request.trainsearch.TrainSearchRequest}
     * @param httpClient  The httpClient
     * @param reqCallback The optional callback to enable cancelling the request
     * @return The list of {@link TrainJourney} elements built from the result
     */
    public static List<TrainJourney> fetchJourneys(Context context, TrainSearchRequest request, HttpClient httpClient, RequestProgressListener reqCallback) {
        // Without HCI no request is sent and null is returned.
        if (MainConfig.getInstance().useHci()) {
            try {
                StopHandler handler = HciHandlerFactory.createStopHandler(context);
                HCIRequest req = handler.createSearchRequest(request);
                HCIResult result = new HciClient(context).execute(httpClient, req, reqCallback);
                // Every failure path falls through to the null at the end.
                return handler.getParser().parseLocations(result);

            } catch (ServerException e) {
                // RequestPoster used for posting errors
                if (!httpClient.isOffline() && reqCallback != null) {
                    // Server errors are not posted while the HTTP client is offline.
                    RequestPoster.postError(reqCallback, e);
                }
            } catch (Throwable e) {
                // Catching Throwable means even Errors are turned into a CGI_FAIL result and never
                // reach the caller.
                if (reqCallback != null)
                    RequestPoster.postResult(reqCallback, new RequestError(RequestErrorCode.CGI_FAIL, e.getMessage()));
            }
        }
        // Null means HCI is disabled or the request failed. The callback, if any, is the only way
        // to tell these apart.
        return null;
    }

    /**
     * Requests the TALNOLOR server with the given parameter, using the filtered search
     * if the <code>Request</code> has a filter and the classic search otherwise
     * <p>
     * Returns null if the request fails
     *
     * @param context     The context
     * @param request     {@link de.talnolor.data.request.trainsearch.TrainSearchRequest}
     * @param httpClient  The httpClient
     * @param reqCallback The optional callback to enable cancelling the request
     * @return The list of {@link TrainJourney} elements built from the result
     */
    public static List<TrainJourney> fetchJourneysFiltered(Context context, TrainSearchRequest request, HttpClient httpClient, RequestProgressListener reqCallback) {
        if (MainConfig.getInstance().useHci()) {
            try {
                StopHandler handler = HciHandlerFactory.createStopHandler(context);
                HCIRequest req;
                // This method differs from fetchJourneys only in how the request is built. Error
                // handling and the null return are the same.
                if (request.getFilter() != null) { // Is there filtered search?
                    req = handler.createFilteredSearchRequest(request);
                } else { // classic search
                    req = handler.createClassicSearchRequest(request);
                }
                HCIResult result = new HciClient(context).execute(httpClient, req, reqCallback);
                return handler.getParser().parseLocations(result);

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
        return null;
    }

}
