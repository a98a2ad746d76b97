/*
 * Fetches a station board for a station item's connection, starting at the current time, and
 * stores the parsed departures in the item. load blocks, so it runs off the UI thread, and cancel
 * acts on the same HTTP client from elsewhere.
 */
package de.talnolor.ar;

import de.talnolor.app.MainConfig;
import de.talnolor.app.ServerException;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Departure;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciHandlerFactory;
import de.talnolor.hci.handler.StationBoardHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;

/**
 * Loads the departures of a station item from now on, on the calling (background) thread.
 */
class ArDeparturesLoader {

    final ARActivity activity;
    /**
     * Created once per loader and shared by load and cancel, so cancel reaches the request that
     * load is running.
     */
    private final HttpClient httpClient;

    ArDeparturesLoader(ARActivity activity) {
        this.activity = activity;
        this.httpClient = HttpClientFactory.create(activity);
    }

    /**
     * Stores the departures in the item.
     *
     * @return false when they could not be loaded
     */
    boolean load(ArViewState state) {
        StationBoardRequest query = new StationBoardRequest(state.getConnection(), new CurrentTime(), true);
        StationBoardHandler handler = HciHandlerFactory.createNearbyHandler(activity);
        HCIRequest request = handler.createRequest(query, query.getTime());
        // Uses the station table server when the configuration has that key, else the client's
        // default server.
        HciClient client = MainConfig.getInstance().hasKey("URL_HCI_SERVER_STATIONTABLE")
                ? new HciClient(activity, "URL_HCI_SERVER_STATIONTABLE")
                : new HciClient(activity);
        // Any RuntimeException from the request or the parser, like a null parse result, yields
        // false and leaves the item's departures untouched.
        try {
            HCIResult result = client.execute(httpClient, request, new RequestProgressListener() {
            });
            Departure departures = handler.getResultParser().parse(result, query);
            if (departures == null) {
                return false;
            }
            state.setStation(departures);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Stops a running load.
     */
    void cancel() {
        httpClient.cancel();
    }
}
