/*
 * Loads one more page of connections before or after the current result set and merges it into
 * that set. onPreExecute stops the request when no set exists, when the set's state rules out the
 * chosen direction, or when the service context is invalid. fetchResult builds a scroll request
 * from the set's scroll context and runs it. applyResult then merges the reply into the shared
 * service.connections and reports either success or the error the set now holds. Progress, errors,
 * cancellation and completion are reported through a ScrollResultHandler made for the same
 * direction.
 */
package de.talnolor.data.request.connection;

import android.support.annotation.NonNull;

import de.talnolor.app.ServerException;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.hci.ConversionConnectionSet;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.data.request.AbstractRequest;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.RequestException;
import de.talnolor.hci.handler.HciRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciHandlerFactory;

class ConnectionScrollRequest extends AbstractRequest<HCIResult> {

    final ConnectionServiceContext service;
	/**
	 * true scrolls to later connections and false to earlier ones; the flag picks both the
	 * precondition checked in onPreExecute and the scroll context sent to the server.
	 */
	private final boolean forward;
    private RequestResultHandler resultHandler;

    ConnectionScrollRequest(final ConnectionServiceContext service, final boolean forward) {
        super(service.context);
        this.service = service;
        this.forward = forward;
        resultHandler = new ScrollResultHandler(service, forward);
    }

    @Override
    protected void onPreExecute() {
        // With no result set there is nothing to scroll, so the request ends before the handler is
        // told that it started.
        if (service.connections == null) {
            finish();
            return;
        }
        resultHandler.onStart();
        boolean scrollPossible;
        // Forward scrolling needs the set to be complete; backward scrolling needs earlier
        // connections to load (isSorted).
        if (forward) {
            scrollPossible = service.connections.isComplete();
        } else {
        	scrollPossible = service.connections.isSorted();
        }
        if (!scrollPossible) {
            resultHandler.onError(new RequestError(RequestErrorCode.SCROLL_NOT_POSSIBLE, "", "Scrolling not possible"));
            finish();
        }

        if(!service.isValid()){
            finish();
        }
    }

    @Override
    protected HCIResult fetchResult() throws RequestException {
        return sendRequest(resultHandler);
    }

    HCIResult sendRequest(@NonNull RequestProgressListener callback) throws RequestException {
        HciRequestHandler handler = HciHandlerFactory.createStationHandler(service.context);
        // The set's scroll context for this direction tells the server where to continue; the cast
        // requires that the set was produced by the HCI conversion.
        String moreFlag = ((ConversionConnectionSet) service.connections).getScrollContext(forward);
        HCIRequest request = handler.createScrollRequest(service.request, moreFlag);
        HCIResult result = new HciClient(service.context).execute(httpClient, request, callback);
        // Only the first service result's error is checked. A non-null RequestError is thrown as a
        // RequestException, which then reaches the RequestException branch of onError.
        RequestError requestError = HciDataConverter.createRequestResult(result, result.getSvcResL().get(0).getErr());
        if (requestError != null) {
            throw new RequestException(requestError);
        }
        return result;
    }

    @Override
    protected void onCancelled() {
        resultHandler.onCancel();
    }

    @Override
    protected void onPostExecute(HCIResult result) {
        applyResult(result);
    }

    @Override
    protected void onError(Exception e) {
        if (e instanceof ServerException) {
            resultHandler.onServerError((ServerException) e);
        } else if (e instanceof RequestException) {
            resultHandler.onError(((RequestException) e).getError());
        } else {
            // Any other exception is reported as CGI_FAIL with the generic sync-invalid text
            // rather than the exception's own message.
            resultHandler.onError(new RequestError(RequestErrorCode.CGI_FAIL, service.context.getString(R.string.haf_error_code_SYNC_INVALID)));
        }
    }

    protected void applyResult(HCIResult result) {
        // If the set was cleared while the request ran, the reply is dropped and the handler is
        // not told.
        if (service.connections != null) {
            ((ConversionConnectionSet) service.connections).addScrollResult(result, forward);
            // Merging can leave an error in the set's request options; that error is reported in
            // place of completion.
            if (service.connections.getRequestOptions() != null && service.connections.getRequestOptions().isError()) {
                resultHandler.onError(service.connections.getRequestOptions());
            } else {
                resultHandler.onComplete();
            }
        }
    }
}
