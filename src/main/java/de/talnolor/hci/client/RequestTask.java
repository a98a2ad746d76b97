/*
 * Runs a trip search for one text section of a connection request and writes the results into a
 * RouteTarget. onPreExecute checks request support, section type, network and query text, and
 * stores an error code. doInBackground builds a trip request from the text, executes it with
 * HciClient, and fills the target with journeys, adding route, previous, next and summary data
 * when the target type accepts them. onPostExecute reports success or the error code to the
 * listener.
 */
package de.talnolor.hci.client;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.app.MainConfig;
import de.talnolor.app.ServerException;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.RouteSink;
import de.talnolor.data.RouteTarget;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.conversion.ExtendedRouteSink;
import de.talnolor.data.conversion.TextSection;
import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.hci.handler.TripHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.utils.AppInfo;

public class RequestTask extends AsyncTask<Void, Void, Boolean> {
    private Context context;
    private ConnectionRequest request;
    private JourneyChangeListener listener;
    private RequestErrorCode failure = null;
    private String queryText = null;
    private int index;
    private RouteTarget target;

    public RequestTask(Context context, Itinerary conn, int index, RouteTarget target, JourneyChangeListener listener) {
        this.context = context;
        // Throws ClassCastException at construction when the itinerary is not a ConnectionRequest.
        this.request = (ConnectionRequest) conn;
        this.index = index;
        this.listener = listener;
        this.target = target;
    }

    @Override
    protected void onPreExecute() {
        // A request is allowed when MainConfig supports requests or when the target is a walk
        // section.
        if (!MainConfig.getInstance().isRequestSupported() && !(target instanceof ConnectionWalkSection)) {
            failure = RequestErrorCode.REQUEST_UNSUPPORTED;
        }

        // The checks run in order and each one overwrites failure, so the last failing check wins.
        // For example, an offline device with empty text reports REQUEST_INCOMPLETE, not
        // DEVICE_OFFLINE. A non-text section leaves queryText null, so REQUEST_INCOMPLETE also
        // replaces REQUEST_INVALID.
        ItinerarySection section = request.getSection(index);

        boolean isTextRequestable = section instanceof TextSection;

        if (!isTextRequestable) {
            failure = RequestErrorCode.REQUEST_INVALID;
        }

        if (!AppInfo.isNetworkAvailable(this.context)) {
            failure = RequestErrorCode.DEVICE_OFFLINE;
        }

        if (isTextRequestable) {
            queryText = ((TextSection) section).getText();
        }

        if (this.queryText == null || this.queryText.length() == 0) {
            failure = RequestErrorCode.REQUEST_INCOMPLETE;
        }

        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // stop processing if we ran into error
        if (failure != null)
            return false;

        try {
            // load data from server
            TripHandler handler = HciHandlerFactory.createTripHandler(context);
            HCIRequest hciRequest = handler.buildRequest(queryText);
            HCIResult result = new HciClient(context).execute(HttpClientFactory.create(context), hciRequest, null);

            // convert result
            target.setResult(handler.getParser().parseJourneys(result));

            // add route
            if (target instanceof RouteSink) {
                ((RouteSink) target).addRoute(handler.getParser().parseRoute(result));
            }

            // set previous, next and summary
            if (target instanceof ExtendedRouteSink) {
                ((ExtendedRouteSink) target).setPrevious(handler.getParser().parsePrevious(result));
                ((ExtendedRouteSink) target).setNext(handler.getParser().parseNext(result));
                ((ExtendedRouteSink) target).setSummary(handler.getParser().parseSummaryC(result),
                        handler.getParser().parseSummaryD(result),
                        handler.getParser().parseSummaryA(result),
                        handler.getParser().parseSummaryB(result));
            }

            return true;
        } catch (ServerException ge) {
            // A server error is reported as CANCELLED; every other throwable becomes CGI_FAIL.
            failure = RequestErrorCode.CANCELLED;
        } catch (Throwable ex) {
            // do nothing => failed
            failure = RequestErrorCode.CGI_FAIL;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (listener != null) {
            if (success) listener.onSuccess();
            else {
                if (failure != null)
                    listener.onError(new RequestError(failure, null));
                else
                    listener.onError(new RequestError(RequestErrorCode.CGI_FAIL, null));
            }
        }
    }

}
