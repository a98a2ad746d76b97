/*
 * Fetches the first or last connection of the current result set and merges it into that set.
 * onPreExecute marks the shared request with the edge to fetch. fetchResult sends a first/last
 * request and adds the reply at that edge of the shared set. onPostExecute reports completion, or
 * the error the set holds, through an EdgeResultHandler.
 */
package de.talnolor.data.request.connection;

import de.talnolor.app.ServerException;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.hci.ConversionConnectionSet;
import de.talnolor.data.request.AbstractRequest;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.hci.handler.HciRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciHandlerFactory;

class ScrollEdgeRequest extends AbstractRequest<ConnectionSet> {

    final ConnectionServiceContext service;
    private final boolean forward;
    private EdgeResultHandler resultHandler;

    ScrollEdgeRequest(ConnectionServiceContext service, boolean forward) {
        super(service.context);
        this.service = service;
        this.forward = forward;
        resultHandler = new EdgeResultHandler(service, forward);
    }

    @Override
    protected void onPreExecute() {
    	if(!service.isValid()){
    		finish();
    		return;
    	}
    	// Without a result set there is nothing to extend, so the request ends before the handler
    	// is told that it started.
    	if (service.connections == null) {
    		finish();
    		return;
    	}
    	// Forward maps to FIRST and backward to LAST. fetchResult reads this value back from the
    	// request to choose the merge method, so it must be set before fetching.
    	service.request.setScrollEdge(forward ? ScrollEdge.FIRST : ScrollEdge.LAST);
        resultHandler.onStart();
    }

    @Override
    protected ConnectionSet fetchResult() {
        HciRequestHandler handler = HciHandlerFactory.createStationHandler(service.context);
        HCIRequest request = handler.createFirstLastRequest(service.request);
        HCIResult result = new HciClient(service.context).execute(httpClient, request, resultHandler);
        // A null reply leaves the set unchanged, and that unchanged set is still returned.
        if (result != null) {
            switch (service.request.getScrollEdge()) {
                case FIRST:
                    ((ConversionConnectionSet) service.connections).addFirstResult(result);
                    break;
                case LAST:
                    ((ConversionConnectionSet) service.connections).addLastResult(result);
                    break;
            }
        }
        return service.connections;
    }

    @Override
    protected void onPostExecute(ConnectionSet result) {
        applyEdgeResult(result);
    }

    protected void applyEdgeResult(ConnectionSet result) {
        // result is the shared set returned by fetchResult; its request options carry any error
        // that the merge stored.
        if (result.getRequestOptions() != null && result.getRequestOptions().isError()) {
            resultHandler.onError(result.getRequestOptions());
        } else {
            resultHandler.onComplete();
        }
    }

    @Override
    protected void onCancelled() {
        resultHandler.onCancel();
    }

    @Override
    protected void onError(Exception e) {
        if (e instanceof ServerException) {
            resultHandler.onServerError((ServerException) e);
        } else {
            // Failures other than server errors are reported as CGI_FAIL with the generic
            // sync-invalid text.
            resultHandler.onError(new RequestError(RequestErrorCode.CGI_FAIL, service.context.getString(R.string.haf_error_code_SYNC_INVALID)));
        }
    }
}
