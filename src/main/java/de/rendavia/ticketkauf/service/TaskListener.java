package de.rendavia.ticketkauf.service;

import android.support.annotation.MainThread;

/**
 * For each finished RequestTask that was not cancelled, exactly one of these methods is called.
 */
public interface TaskListener<T> {

    /**
     * Interface callback-methods
     * <p>
     *
     * @param taskResult result of the finished task
     */
    @MainThread
    void onResult(TaskResult<T> taskResult);

    /**
     *Interface failure-methods
     * <p>
     */
    @MainThread
    void onFailure();
}
