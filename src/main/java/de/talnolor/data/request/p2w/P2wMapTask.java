/*
 * Background task that submits a new query to the server. It builds the URL from the BaseRequest,
 * downloads the reply and turns it into a key-value map. A map holding both "time" and "url"
 * becomes a P2wPendingRequest that is passed to onTimeLinkLoaded, followed by listener.onFinished.
 * Any other map goes through parseResponse and is shown as an error.
 */
package de.talnolor.data.request.p2w;

import android.content.Context;

import de.talnolor.app.ServerException;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.RequestTask;
import de.talnolor.utils.StringUtils;

import java.util.Map;

class P2wMapTask extends RequestTask {
    final P2wRequester requester;
    final BaseRequest request;
    final P2wListener listener;

    P2wMapTask(P2wRequester requester, Context context, BaseRequest request, P2wListener listener) {
        super(context);
        this.requester = requester;
        this.request = request;
        this.listener = listener;
    }

    @Override
    protected void onResult(Object result) {
        onMapLoaded((Map<String, String>) result);
    }

    @Override
    protected Object computeResult() {
        return loadMap();
    }

    protected Map<String, String> loadMap() {
        String url = requester.buildUrl(request);

        byte[] data = requester.download(client, url, listener);

        if (data == null) {
            // This calls the task's own onFinished, not listener.onFinished. The null return then
            // reaches onMapLoaded as a RESPONSE_EMPTY error.
            onFinished();
            return null;
        } else {
            return StringUtils.toMap(data);
        }
    }

    @Override
    protected void onCancelled() {
        listener.onFinished();
    }

    @Override
    protected void onError(Exception e) {
        if (e instanceof ServerException) {
            listener.showException((ServerException) e);
        } else {
            // Any failure other than ServerException is shown as CGI_FAIL with a fixed localized
            // message; the exception's own detail is not passed on.
            listener.showError(new RequestError(RequestErrorCode.CGI_FAIL, requester.context.getString(R.string.haf_error_linfo_msg)));
        }
    }

    protected void onMapLoaded(Map<String, String> map) {
        // Both keys are required. A map with only one of them, or one carrying just an error code,
        // is turned into an error by parseResponse.
        if (map == null || !map.containsKey("time") || !map.containsKey("url")) {
            listener.showError(requester.parseResponse(map));
        } else {
            listener.onTimeLinkLoaded(new P2wPendingRequest(request, map.get("url"), map.get("time")));
            listener.onFinished();
        }
    }
}
