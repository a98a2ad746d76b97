/*
 * Pages an existing kernel search earlier or later for ConnectionRequestService. computeResult
 * asks the kernel for more until two more connections exist, three seconds pass, the kernel stops
 * or the task is cancelled, and then rebuilds the owner's connection set. Errors go to the
 * ConnectionSearchTask, and onFinished completes it only if no error was delivered.
 */
package de.talnolor.data.request.connection;

import de.talnolor.data.request.AsyncRequest;
import de.talnolor.data.request.RequestError;
import de.talnolor.jni.HLibTalnolorKernel;

class PollKernelTask extends AsyncRequest {
    final ConnectionRequestService owner;
    boolean forward;
    private ConnectionTask pollTask;
    private boolean finished = false;

    public PollKernelTask(ConnectionRequestService owner,
                          boolean forward) {
        this.owner = owner;
        this.forward = forward;
        pollTask = new ConnectionSearchTask(owner, this.forward);
    }

    @Override
    protected void onStart() {
        pollTask.onStart();
    }

    @Override
    protected void onResult(Object result) {
        deliverResult((RequestError) result);
    }

    @Override
    protected Object computeResult() {
        return postCancelled();
    }

    /**
     * Example: with 5 connections found, the loop runs until at least 7 are present.
     */
    protected RequestError postCancelled() {
        // We expect at least two more connections
        int targetConnections = HLibTalnolorKernel.getResult()
                .getConnectionCount() + 2;

        // Poll for a maximum of three seconds
        long deadline = System.currentTimeMillis() + 3000;

        // If the very first step fails, the connection set is rebuilt anyway, and its error, taken
        // from the kernel's last error, becomes the task's result.
        if (!HLibTalnolorKernel.searchMore(forward)) {
            owner.startConnectionFetch();
            return owner.connectionSet.getError();
        }

        // Wait some time to find more connections
        while (HLibTalnolorKernel.getResult().getConnectionCount() < targetConnections) {
            if (System.currentTimeMillis() >= deadline) {
                break;
            }

            // A cancelled poll returns null and leaves the previous connection set in place.
            if (isCancelled()) {
                return null;
            }

            if (!HLibTalnolorKernel.searchMore(forward)) {
                break;
            }
        }

        // Give back our new connections
        owner.startConnectionFetch();
        return null;
    }

    protected void deliverResult(RequestError result) {
        if (result != null) {
            pollTask.onError(result);
            finished = true;
        }
    }

    @Override
    protected void onCancelled() {
        pollTask.onCancel();
    }

    @Override
    protected void onFinished() {
        if (!finished) {
            pollTask.onComplete();
        }
    }
}
