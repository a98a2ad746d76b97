/*
 * Queues tasks on one daemon thread named history, so they run one at a time in submission order
 * and never keep the process alive.
 */
package de.talnolor.data.history;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs history writes one after another off the main thread.
 */
final class BackgroundExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "history");
        thread.setDaemon(true);
        return thread;
    });

    private BackgroundExecutor() {
    }

    static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
