/*
 * Request that never fetches anything: fetchResult always throws. onError reports any exception as
 * REQUEST_INCOMPLETE through a new ConnectionResultHandler and discards the exception itself.
 */
package de.talnolor.data.request.connection;

import de.talnolor.data.Itinerary;
import de.talnolor.data.request.AbstractRequest;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;

class IncompleteRequest extends AbstractRequest<Object> {

    final ConnectionServiceContext service;

    public IncompleteRequest(final ConnectionServiceContext service, final Itinerary connection) {
        super(service.context);
        this.service = service;
    }

    @Override
    protected Object fetchResult() {
        throw new UnsupportedOperationException("request not implemented");
    }

    @Override
    protected void onError(Exception e) {
        // No handler is stored, so a fresh one is built for each error.
        ConnectionResultHandler rh = new ConnectionResultHandler(service);
        rh.onError(new RequestError(RequestErrorCode.REQUEST_INCOMPLETE, null));
    }
}
