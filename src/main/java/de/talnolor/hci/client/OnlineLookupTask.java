/*
 * Runs a journey-details lookup for one Journey in the background and reports the outcome to a
 * JourneyChangeListener. onPreExecute checks network access first. doInBackground then resolves a
 * JourneyReference: directly for an HciJourney, otherwise through a station search by name with a
 * fallback name. It builds and executes an HCI request and parses the result into a JourneyItem,
 * which it stores back on the source. Failures from the task and from LookupCallback go into the
 * shared error field, and reportResult turns that field into the listener call.
 */
package de.talnolor.hci.client;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.data.SectionStop;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Journey;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.JourneyReference;
import de.talnolor.data.TrainJourney;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.data.hci.HciJourney;
import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.data.offline.OfflineJourney;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.JourneyFetcher;
import de.talnolor.hci.handler.JourneyHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.utils.AppInfo;

import java.util.List;

@SuppressWarnings("unchecked")
public class OnlineLookupTask extends AsyncTask<Void, Void, Boolean> {

    private final Journey stationSource;
    private final JourneyChangeListener callback;
    private final Context context;
    /**
     * Package-private so that LookupCallback can write it. It is set on the UI thread in
     * onPreExecute, written during doInBackground, and read again in reportResult.
     */
    RequestError error;

    public OnlineLookupTask(Context context, Journey stationSource,
                            JourneyChangeListener callback) {
        this.context = context;
        this.stationSource = stationSource;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (!AppInfo.isNetworkAvailable(context)) {
            error = new RequestError(RequestErrorCode.DEVICE_OFFLINE, null);
        }
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // An offline device found in onPreExecute skips all network work.
        if (error != null) {
            return false;
        }

        try {
            JourneyHandler handler = HciHandlerFactory.createJourneyHandler(context);
            HttpClient httpClient = HttpClientFactory.create(context);
            LookupCallback lookupCallback = new LookupCallback(this);
            JourneyReference locationRef = resolveRequestLocation(httpClient, lookupCallback);

            // A null reference means matchOnline has already set error.
            if (locationRef == null) {
                return false;
            }

            HCIRequest request = handler.createRequest(locationRef);
            HciClient client = new HciClient(context);
            HCIResult result = client.execute(httpClient, request, lookupCallback);

            JourneyItem journeyItem = handler.getResultParser().parse(result);

            if (journeyItem != null) {
                // Only HciJourney and OfflineJourney sources receive the item; any other Journey
                // type still returns true without storing it.
                if (stationSource instanceof HciJourney) {
                    ((HciJourney) stationSource).setJourneyItem(journeyItem);
                }

                if (stationSource instanceof OfflineJourney) {
                    ((OfflineJourney) stationSource).setJourneyItem(journeyItem);
                }
                return true;
            }

            // With no parsed item, the error comes from the first service result frame. An empty
            // frame list throws here and is reported as CGI_FAIL below.
            HCIServiceResultFrame frame = result.getSvcResL().get(0);
            error = HciDataConverter.createRequestResult(result, frame.getErr());
        } catch (Throwable t) {
            // Catching Throwable turns any failure in the lookup chain, including runtime errors,
            // into CGI_FAIL with the localized message.
            error = new RequestError(RequestErrorCode.CGI_FAIL, null, t.getLocalizedMessage());
        }
        return false;
    }

    private JourneyReference resolveRequestLocation(HttpClient httpClient,
                                                    RequestProgressListener lookupCallback) {
        // An HciJourney already carries an online reference, so no station search is needed.
        if (stationSource instanceof HciJourney) {
            return stationSource.getReference();
        }

        Journey stationOnline = matchOnline(httpClient, lookupCallback);
        return stationOnline == null ? null : stationOnline.getReference();
    }

    private Journey matchOnline(HttpClient httpClient,
                                RequestProgressListener lookupCallback) {
        List<TrainJourney> stations = queryStations(httpClient,
                stationSource.getName(), lookupCallback);

        // The fallback search runs only when the first search returns null or no hits.
        if (stations == null || stations.size() == 0) {
            stations = queryStations(httpClient, getStationNameFallback(),
                    lookupCallback);
        }

        // Only a single unambiguous hit is accepted. Setting NONE replaces any error a failed
        // first search left behind, so later steps start clean.
        if (stations != null && stations.size() == 1) {
            error = new RequestError(RequestErrorCode.NONE, null);
            return stations.get(0);
        }

        // A more specific error already reported through the callback is kept; otherwise the
        // generic match failure is recorded.
        if (error == null) {
            error = new RequestError(RequestErrorCode.ONLINE_MATCH_FAILED, null);
        }

        return null;
    }

    /**
     * Returns the title if it is non-empty, otherwise the trailing digits of the name. For
     * example, "Stop123" moves lastIdx from 7 to 4 and returns "123". Both "Stop" (no digits) and
     * "123" (all digits, lastIdx 0) return null.
     */
    private String getStationNameFallback() {
        String title = stationSource.getTitle();
        if (title != null && title.length() > 0) {
            return title;
        }

        String sourceName = stationSource.getName();
        int lastIdx = sourceName.length();
        while (lastIdx > 0 && Character.isDigit(sourceName.charAt(lastIdx - 1))) {
            --lastIdx;
        }

        if (lastIdx > 0 && lastIdx < sourceName.length()) {
            return sourceName.substring(lastIdx);
        }
        return null;
    }

    private List<TrainJourney> queryStations(HttpClient httpClient,
                                          String name,
                                          RequestProgressListener lookupCallback) {
        if (name == null || name.length() == 0) {
            return null;
        }

        TrainSearchRequest searchRequest = new TrainSearchRequest();
        searchRequest.setName(name);

        // With a connection and a time, the search is narrowed to that location and time. The
        // departure minute is preferred. For example, departure -1 and arrival 600 give timeMin
        // 600 and time is not ignored, while both negative set ignoreTime.
        if (stationSource.getReference() != null) {
            SectionStop connection = stationSource.getReference().getConnection();
            CurrentTime time = stationSource.getReference().getTime();

            if (connection != null && time != null) {
                searchRequest.setLocation(connection.getLocation());
                int timeMin = connection.getDepartureTime() >= 0 ? connection.getDepartureTime()
                        : connection.getArrivalTime();
                searchRequest.setTime(new CurrentTime(time.getDate(), timeMin));
                searchRequest.setIgnoreTime(timeMin < 0);
                searchRequest.setIgnoreDate(false);
            }
        } else {
            // Without a reference, the search matches by name only, ignoring both date and time.
            searchRequest.setIgnoreTime(true);
            searchRequest.setIgnoreDate(true);
        }

        return JourneyFetcher.fetchJourneys(context, searchRequest, httpClient, lookupCallback);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        reportResult(result);
    }

    /**
     * result true always calls onSuccess, even if error is set. false with no recorded error still
     * reports UNKNOWN, so the listener always hears an outcome.
     */
    protected void reportResult(Boolean result) {
        super.onPostExecute(result);
        if (callback != null) {
            if (result) {
                callback.onSuccess();
            } else if (error != null) {
                callback.onError(error);
            } else {
                callback.onError(new RequestError(RequestErrorCode.UNKNOWN, null));
            }
        }
    }
}
