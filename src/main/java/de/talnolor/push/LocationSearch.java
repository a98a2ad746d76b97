package de.talnolor.push;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.app.ServerException;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.hci.handler.FareHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciHandlerFactory;
import de.talnolor.utils.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The class provides simple access to some TALNOLOR-server requests
 */
public class LocationSearch {
    /**
     * Loads locations
     * <p>
     * Returns an empty list if the server is not used or the request fails
     *
     * @param context     the context
     * @param search      the search text
     * @param position    {@link de.talnolor.data.GeoPoint}
     * @param httpOptions the options to access HTTP
     * @param reqCallback The optional callback to enable cancelling the request
     * @return The list of {@link de.talnolor.data.request.BaseRequest} elements built from the result
     */
    public static List<de.talnolor.data.request.BaseRequest> searchLocations(Context context, String search, de.talnolor.data.GeoPoint position, HttpClient httpOptions, RequestProgressListener reqCallback) {
        // Online search runs only when HCI is on, online location search is not skipped, and
        // either the network is available or no offline data exists. This method never searches
        // offline data itself.
        if (MainConfig.getInstance().useHci() && !MainConfig.getInstance().skipOnlineLocationSearch() && (AppInfo.isNetworkAvailable(context) || !MainConfig.getInstance().hasOfflineData())) {
            FareHandler handler = HciHandlerFactory.createFareHandler(context);
            try {
                HCIRequest req = handler.createSearchRequest(search, position);
                HciClient client = new HciClient(context);
                return handler.getParser().parseRequests(client.execute(httpOptions, req, reqCallback));

            } catch (ServerException e) {

                // Server errors are posted even when the client is offline. Other failures are
                // reported as UNKNOWN, not CGI_FAIL.
                if (reqCallback != null)
                    RequestPoster.postError(reqCallback, e);

            } catch (Throwable e) {

                if (reqCallback != null)
                    RequestPoster.postResult(reqCallback, new RequestError(RequestErrorCode.UNKNOWN, e.getMessage()));
            }
        }
        // The same empty list is returned both when the search is skipped and when it fails.
        return new ArrayList<de.talnolor.data.request.BaseRequest>(0);
    }
}
