package de.talnolor.maps.manager;

/**
 * Runs at most one refresh thread at a time and allows
 * waking it via {@link #wake()}.
 */
class RefreshController {
    /**
     * The parent manager to attach all attributes to
     */
    final LiveMapManager manager;

    RefreshController(LiveMapManager manager) {
        this.manager = manager;
    }

    private volatile RefreshTask thread;


    /**
     * Stops a running refresh thread and starts a new one.
     */
    public synchronized void start() {
        // Cancelling first keeps at most one refresh thread alive.
        stop();
        thread = new RefreshTask(manager);
        Thread s = new Thread(thread);
        s.start();
    }

    /**
     * Ensures there is no active refresh thread
     */
    public synchronized void stop() {
        if (thread != null) {
            // Cancelled while holding the task's monitor, the same lock wake uses.
            synchronized (thread) {
                thread.cancel();
            }
        }
        thread = null;
    }

    /**
     * Pushes the next refresh cycle to be executed
     * as quick as possible and unlocks any sleep
     */
    public void wake() {
        // With no thread this starts one, so waking also works as a start.
        RefreshTask t = thread;
        if (t != null) {
            synchronized (t) {
                t.requestRefresh();
                // notify must be called while holding the task's monitor, otherwise it throws
                // IllegalMonitorStateException.
                t.notify();
            }
        } else {
            // create the thread if it does not yet exist.
            start();
        }
    }
}
