/*
 * Runs requests on an executor service and keeps a list of the submitted requests that have not
 * finished yet, so cancelAll can flag them. submit lists the request and wraps it in Tracked,
 * whose run removes it again when the request returns or throws. Every change to the list holds
 * this object's lock.
 */
package de.talnolor.data.request;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs requests on a background thread and can cancel all requests it was given.
 */
public class RequestExecutor {

    private final ExecutorService executor;
    /**
     * Holds submitted requests until Tracked removes them; guarded by this object's lock.
     */
    private final List<Request> requests = new ArrayList<>();

    public RequestExecutor() {
        // One daemon thread, so requests run one after another in submission order.
        this(Executors.newSingleThreadExecutor(RequestExecutor::daemon));
    }

    /** Request threads do not keep the process alive. */
    static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "request");
        thread.setDaemon(true);
        return thread;
    }

    protected RequestExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public void execute(Request request) {
        submit(request);
    }

    public synchronized Future<?> submit(Request request) {
        requests.add(request);
        return executor.submit(new Tracked(this, request));
    }

    synchronized void finished(Request request) {
        requests.remove(request);
    }

    /** Cancels every request that has not finished yet. */
    public synchronized void cancelAll() {
        // Only sets each request's volatile flag and does not interrupt the thread; queued
        // requests still have run called, and their finished call later removes nothing.
        for (Request request : requests) {
            request.cancel();
        }
        requests.clear();
    }

    private static final class Tracked implements Runnable {
        private final RequestExecutor owner;
        private final Request request;

        Tracked(RequestExecutor owner, Request request) {
            this.owner = owner;
            this.request = request;
        }

        @Override
        public void run() {
            try {
                request.run();
            } finally {
                owner.finished(request);
            }
        }
    }
}
