/*
 * Background task that fetches the data for a request the server has already accepted, in up to
 * two downloads. The stored URL returns key-value pairs that either name a later ready time,
 * report an error, or give a second URL whose bytes are the result. A result is wrapped in a
 * P2wResult and reaches onStationTableLoaded. A null result reaches onTimeLinkLoaded with the
 * pending field. Failures go to showException or showError.
 */
package de.talnolor.data.request.p2w;

import android.content.Context;

import de.talnolor.app.ServerException;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.RequestException;
import de.talnolor.data.request.RequestTask;
import de.talnolor.utils.StringUtils;

import java.util.Map;

class P2wConnectionTask extends RequestTask {
    final P2wRequester requester;
    final P2wPendingRequest request;
    final P2wListener listener;

    /**
     * Set only when the server answers with a "time" entry; every other path, including an aborted
     * download, leaves it null.
     */
    private P2wPendingRequest pending;

    P2wConnectionTask(P2wRequester requester, Context context, P2wPendingRequest request, P2wListener listener) {
        super(context);
        this.requester = requester;
        this.request = request;
        this.listener = listener;
    }

    @Override
    protected void onResult(Object result) {
        deliverResult((P2wResult) result);
    }

    @Override
    protected Object computeResult() throws RequestException {
        return loadConnections();
    }

    protected P2wResult loadConnections() throws RequestException {
        String url = request.getUrl();

        // download returns null when the client reports offline before or after the fetch, and
        // that null becomes the task's result.
        byte[] data = requester.download(client, url, listener);

        if (data == null) {
            return null;
        }

        Map<String, String> map = StringUtils.toMap(data);

        // A "time" entry means the data is not ready yet, so a new pending request is kept with
        // the same request, the same URL and the server's time. Returning null makes deliverResult
        // report it.
        if (map != null && map.containsKey("time")) {
            pending = new P2wPendingRequest(request.getRequest(), url, map.get("time"));
            return null;
        } else if (map == null || (map.containsKey("error") && !map.get("error").equals("0"))) {
            throw new RequestException(requester.parseResponse(map));
        } else if (!map.containsKey("url")) {
            throw new RequestException(new RequestError(RequestErrorCode.RESULT_INVALID, null));
        } else {
            // The second URL comes from the reply. It is fetched with the same client and
            // listener, so onDataReceived fires once per download.
            url = map.get("url");

            data = requester.download(client, url, listener);

            if (data == null) {
                return null;
            }

            P2wResult result = new P2wResult(request.getRequest());
            result.setData(data);
            return result;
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
        } else if (e instanceof RequestException) {
            listener.showError(((RequestException) e).getError());
        }
    }

    /**
     * onFinished follows both branches, so the listener is closed after a result and after a
     * pending reply alike.
     */
    protected void deliverResult(P2wResult aResult) {
        if (aResult != null) {
            listener.onStationTableLoaded(aResult);
        } else {
            listener.onTimeLinkLoaded(pending);
        }
        listener.onFinished();
    }
}
