/*
 * Loads further connections for P2wConnectionRequestService in one direction. computeResult asks
 * the owner's connection set for three more, and onResult completes the ConnectionSearchTask.
 */
package de.talnolor.data.request.connection;

import de.talnolor.data.p2w.P2wConnectionSet;
import de.talnolor.data.request.AsyncRequest;

class P2wSearchTask extends AsyncRequest {
    final P2wConnectionRequestService owner;
    boolean forward;
    private ConnectionTask task;

    public P2wSearchTask(P2wConnectionRequestService owner,
                         boolean forward) {
        this.owner = owner;
        this.forward = forward;
        task = new ConnectionSearchTask(owner, this.forward);
    }

    @Override
    protected void onStart() {
        task.onStart();
    }

    @Override
    protected void onResult(Object result) {
        deliverResult(((P2wConnectionSet) result));
    }

    @Override
    protected Object computeResult() {
        return postCancelled();
    }

    protected P2wConnectionSet postCancelled() {
        // owner.connectionSet must be a non-null P2wConnectionSet; the owner only queues this task
        // once a set exists.
        P2wConnectionSet s = (P2wConnectionSet) owner.connectionSet;
        s.loadMore(forward, 3);
        return s;
    }

    /**
     * Completion is reported whatever loadMore did; the returned set is not inspected.
     */
    protected void deliverResult(P2wConnectionSet result) {
        task.onComplete();
    }
}
