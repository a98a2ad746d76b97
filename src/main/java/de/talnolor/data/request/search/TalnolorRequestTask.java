/*
 * Network task behind NetworkAwareRequest. For each parameter set it sends an HCI location
 * request, parses the reply into locations and appends them. The results go to the request's
 * listeners, followed by completion. A ServerException is passed on as such, and any other failure
 * as CGI_FAIL with the exception message.
 */
package de.talnolor.data.request.search;

import de.talnolor.app.ServerException;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.NetworkAsyncRequest;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.hci.handler.LocationRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciHandlerFactory;
import de.talnolor.utils.AppInfo;

import java.util.ArrayList;
import java.util.List;

class TalnolorRequestTask extends NetworkAsyncRequest {

    final NetworkAwareRequest owner;
    private ResultBroadcaster resultListener;

    public TalnolorRequestTask(NetworkAwareRequest owner) {
        super(owner.context);
        this.owner = owner;
        resultListener = new ResultBroadcaster(owner);
    }

    @Override
    protected void onResult(Object result) {
        //noinspection unchecked
        deliver((List<GeoLocation>) result);
    }

    @Override
    protected Object computeResult() {
        return computeResults();
    }

    protected List<GeoLocation> computeResults() {
        List<GeoLocation> locations = new ArrayList<>();
        List<GeoLocation> result;
        for (RequestParams param : owner.requests) {
            result = fetchConnections(param, resultListener);
            // A single refinable hit is searched once more with a copy whose origin is that hit,
            // and only the second answer is kept. The refinement is not repeated, even if that
            // answer is again a single refinable hit. Fields that the copy constructor leaves out
            // are absent from the second request.
            if (result.size() == 1 && result.get(0).isRefinable()) {
                RequestParams copy = new RequestParams(param);
                copy.setOrigin(result.get(0));
                result = fetchConnections(copy, resultListener);
            }
            locations.addAll(result);
        }
        return locations;
    }

    @Override
    protected void onError(Exception e) {
        if (AppInfo.isDebug()) {
            e.printStackTrace();
        }

        if (e instanceof ServerException) {
            resultListener.onServerError((ServerException) e);
        } else {
            resultListener.onError(new RequestError(RequestErrorCode.CGI_FAIL, e.getMessage()));
        }
    }

    @Override
    protected void onCancelled() {
        resultListener.onCancel();
    }

    protected void deliver(List<GeoLocation> result) {
        resultListener.onResults(result);
        resultListener.onComplete();
    }

    private List<GeoLocation> fetchConnections(RequestParams params, RequestProgressListener listener) {
        LocationRequestHandler handler = HciHandlerFactory.createTalnolorHandler(owner.context);
        HCIRequest request;
        // Search type
        boolean checkEmptyDirection = params.isDirect();
        if (params.getFlags() != 0 || params.isWalkOnly()) {
            if (params.isWalkOnly()) {
                request = handler.createBoundingBoxRequest(params);
            } else {
                request = handler.createFilteredRequest(params);
            }
        } else {
            request = handler.createRequest(params, false);
            checkEmptyDirection = false;
        }

        HciClient client = new HciClient(owner.context);
        return handler.getParser().parseLocations(client.execute(requestHandle, request, listener), checkEmptyDirection);
    }
}
