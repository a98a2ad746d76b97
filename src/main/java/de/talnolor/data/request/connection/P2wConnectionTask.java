/*
 * Builds a park-and-walk connection set as an AsyncRequest and reports each step through a
 * ConnectionTask bound to the owning service, so the service's listeners hear start, completion,
 * errors and cancels.
 */
package de.talnolor.data.request.connection;

import de.talnolor.data.p2w.P2wConnectionSet;
import de.talnolor.data.request.AsyncRequest;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;

/**
 * Builds the connection set of a park-and-walk service from its relation.
 */
class P2wConnectionTask extends AsyncRequest<Object> {

    private final P2wConnectionRequestService owner;
    private final ConnectionTask task;

    P2wConnectionTask(P2wConnectionRequestService owner) {
        this.owner = owner;
        this.task = new ConnectionTask(owner);
    }

    @Override
    protected void onStart() {
        task.onStart();
    }

    @Override
    protected Object computeResult() {
        // The set is stored on the owner before returning because the task reads the result from
        // the owner, not from the argument given to onResult.
        owner.connectionSet = new P2wConnectionSet(owner.request, owner.service);
        return owner.connectionSet;
    }

    @Override
    protected void onResult(Object result) {
        task.onComplete();
    }

    @Override
    protected void onError(Exception ex) {
        // Any exception becomes a P2W_FAILED error carrying the exception's message.
        task.onError(new RequestError(RequestErrorCode.P2W_FAILED, ex.getMessage()));
    }

    @Override
    protected void onCancelled() {
        task.onCancel();
    }
}
