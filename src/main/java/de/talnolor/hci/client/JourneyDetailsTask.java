/*
 * Loads the details of one journey on a background thread and reports to a listener on the UI
 * thread. onPreExecute records an offline error. doInBackground builds a journey request, runs it
 * through HciClient and converts the first service result into a ConvertedJourney. onPostExecute
 * calls onSuccess with the details or onError with the stored error or an unknown one. Fields
 * carry the state between these phases, and an AsyncTask instance can be executed only once.
 */
package de.talnolor.hci.client;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.data.Journey;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.JourneyReference;
import de.talnolor.data.conversion.ConvertedJourney;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.data.listener.RequestListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.hci.handler.JourneyHandler;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIJourney;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult_JourneyDetails;
import de.talnolor.utils.AppInfo;

public class JourneyDetailsTask extends AsyncTask<Void, Void, Boolean> {
    private Context context;
    private JourneyReference journeyRef;
    private RequestListener listener;
    private Journey details;
    private RequestError error;

    public JourneyDetailsTask(Context context, JourneyReference journeyRef, RequestListener listener) {
        this.context = context;
        this.journeyRef = journeyRef;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // Checked on the UI thread before the work starts; doInBackground then returns false at
        // once and sends no request.
        if (!AppInfo.isNetworkAvailable(context)) {
            error = new RequestError(RequestErrorCode.DEVICE_OFFLINE, null);
        }
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // stop processing if we ran into error
        if (error != null)
            return false;

        try {
            // load data from server
            JourneyHandler handler = HciHandlerFactory.createJourneyHandler(this.context);
            HCIRequest hciRequest = handler.buildRequest(journeyRef);
            // execute can return null; the next lines then dereference it, and the Throwable catch
            // reports CGI_FAIL.
            HCIResult result = new HciClient(this.context).execute(HttpClientFactory.create(this.context), hciRequest, null);

            // convert result
            JourneyItem journey = handler.getParser().parseJourney(result);
            if (journey != null) {
                // Only the first service result is read, and the cast expects journey details from
                // this single request.
                HCIServiceResult_JourneyDetails res = (HCIServiceResult_JourneyDetails) result.getSvcResL().get(0).getRes();
                HCICommon common = res.getCommon();
                HCIJourney journeyDetails = res.getJourney();

                details = new ConvertedJourney(journeyDetails, common);
                // attach the parsed journey item
                ((ConvertedJourney) details).setJourneyItem(journey);
                return true;
            } else {
                // When no journey could be parsed, the error comes from the first service result's
                // error field, converted by HciDataConverter.
                error = HciDataConverter.createRequestResult(result, result.getSvcResL().get(0).getErr());
            }
        } catch (Throwable ex) {
            // do nothing => failed
            error = new RequestError(RequestErrorCode.CGI_FAIL, null, ex.getLocalizedMessage());
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (listener != null) {
            if (success) listener.onSuccess(details);
            else {
                // A false result with no stored error is still reported, as UNKNOWN.
                if (error != null)
                    listener.onError(error);
                else
                    listener.onError(new RequestError(RequestErrorCode.UNKNOWN, null));
            }
        }
    }

}
