/*
 * Sends an extra request through HCI and lets the route handler's parser consume the result.
 * Nothing is returned, so callers learn the outcome only through what the parser does and through
 * errors posted to the listener.
 */
package de.talnolor.push;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.app.ServerException;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.extras.ExtraRequest;
import de.talnolor.hci.handler.RouteHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciHandlerFactory;

public class RequestSender {
    public static void sendRequest(Context context, ExtraRequest params, HttpClient httpClient, RequestProgressListener reqCallback) {
        // When HCI is disabled, the method does nothing and posts nothing to the listener.
        if (MainConfig.getInstance().useHci()) {
            RouteHandler handler = HciHandlerFactory.createRouteHandler(context);
            try {

                HCIRequest req = handler.createRequest(params);
                HCIResult result = new HciClient(context).execute(httpClient, req, reqCallback);
                handler.getParser().parseResult(result);

            } catch (ServerException e) {

                // Unlike ConnectionReconstructor, this posts server errors whether or not the
                // client is offline.
                if (reqCallback != null)
                    RequestPoster.postError(reqCallback, e);

            } catch (Throwable e) {

                // Any other throwable, including runtime errors, is posted as UNKNOWN with its
                // message.
                if (reqCallback != null)
                    RequestPoster.postResult(reqCallback, new RequestError(RequestErrorCode.UNKNOWN, e.getMessage()));
            }
        }
    }
}
