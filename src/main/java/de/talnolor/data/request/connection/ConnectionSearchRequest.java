/*
 * Runs a full connection search, or a refresh of all results, and stores the converted set in the
 * shared service context. If the start or target is missing, it is first filled in from a
 * reconstruction of the request. When the HISTORY_UPDATE_IN_SEARCH setting is on, the HCI reply
 * can also revitalize the request before conversion. The outcome goes to a RequestResultHandler
 * whose search type follows the refresh flag. onError maps failures to a server error or to
 * CGI_FAIL.
 */
package de.talnolor.data.request.connection;

import android.support.annotation.NonNull;

import de.talnolor.app.MainConfig;
import de.talnolor.app.ServerException;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.AbstractRequest;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.hci.handler.HciRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.push.ConnectionReconstructor;
import de.talnolor.push.HttpClient;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciHandlerFactory;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.RevitalisationUtils;

class ConnectionSearchRequest extends AbstractRequest<ConnectionSet> {

    final ConnectionServiceContext service;
    final boolean refresh;
    final RequestResultHandler resultHandler;

    ConnectionSearchRequest(final ConnectionServiceContext service, boolean refresh) {
        super(service.context);
        this.service = service;
        this.refresh = refresh;
        // The refresh flag selects REFRESH_ALL over SEARCH, so the handler can tell a reload of
        // existing results from a new search.
        this.resultHandler = new RequestResultHandler(service, refresh ? SearchType.REFRESH_ALL : SearchType.SEARCH);
    }

    @Override
    protected void onPreExecute() {
        resultHandler.onStart();
        if(!service.isValid()){
            finish();
        }
    }

    @Override
    protected ConnectionSet fetchResult() {
        // The set is written to the shared context before it is returned, so later scroll and edge
        // requests work on this set.
        service.connections = sendSearch(resultHandler);
        return service.connections;
    }

    ConnectionSet sendSearch(@NonNull RequestProgressListener callback) {
        // Runs only when an endpoint is missing and a reconstruction exists. For example, a
        // request with a start but no target gets its target from the last section of the
        // reconstructed itinerary.
        if ((service.request.getStart() == null || service.request.getTarget() == null)
                && service.request.getReconstruction() != null) {
            fillMissingEndpoints(callback, httpClient);
        }

        HciRequestHandler handler = HciHandlerFactory.createStationHandler(service.context);
        HCIRequest request = handler.createSearchRequest(service.request, service.vias, null);
        HCIResult result = new HciClient(service.context, null).execute(httpClient, request, callback);

        ConnectionRequest newreq = null;
        // Revitalization needs both endpoints and the mode "OV". If it yields a new request,
        // conversion uses that request; otherwise conversion uses the original one.
        if(MainConfig.getInstance().getBoolean("HISTORY_UPDATE_IN_SEARCH", false) &&
                service.request.getStart() != null && service.request.getTarget() != null && service.request.getMode().equals("OV")) {
            newreq = RevitalisationUtils.revitalizeConnection(handler.parseResult(result), service.request, service.context);
        }
        return handler.getConverter().convert(result, newreq != null ? newreq : service.request);
    }

    @Override
    protected void onPostExecute(ConnectionSet result) {
        applyResult(result);
    }

    protected void applyResult(ConnectionSet result) {
        // A null set reports nothing to the handler.
        if(result == null){
            return;
        }
        if (result.getRequestOptions() != null && result.getRequestOptions().isError()) {
            resultHandler.onError(result.getRequestOptions());
        } else {
            resultHandler.onComplete();
        }
    }

    @Override
    protected void onError(Exception e) {
        if (e instanceof ServerException) {
            resultHandler.onServerError((ServerException) e);
        } else {
            // Unlike the scroll and edge requests, this passes on the exception's own message.
            resultHandler.onError(new RequestError(RequestErrorCode.CGI_FAIL, e.getMessage()));
        }

        if (AppInfo.isDebug()) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCancelled() {
        resultHandler.onCancel();
    }

    private void fillMissingEndpoints(RequestProgressListener callback, HttpClient httpClient) {
        // The reconstruction reports through RequestCallbackWrapper, so its completion does not
        // reach the search's listener.
        Itinerary conn = ConnectionReconstructor.reconstructFromRequest(service.context, service.request, httpClient, new RequestCallbackWrapper(this, callback));
        // If reconstruction yields nothing, the endpoints stay null and the search is sent
        // unchanged.
        if(conn != null){
            if (service.request.getStart() == null) {
                service.request.setStart(conn.getFirstSection().getLocation());
            }
            if (service.request.getTarget() == null) {
                service.request.setTarget(conn.getLastSection().getLocation());
            }
        }
    }
}
