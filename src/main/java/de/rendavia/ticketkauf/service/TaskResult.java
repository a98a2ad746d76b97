package de.rendavia.ticketkauf.service;

import de.rendavia.mticket.request.ServerResponse;

/**
 * The result of an async. task
 * <p>
 *
 * @param <T> result-type
 */
public final class TaskResult<T> {

    private final ServerResponse response;
    private final T data;

    /**
     * TaskResult Constructor
     * <p>
     *
     * @param data     result data, may be null
     * @param response server response to the http request
     */

    public TaskResult(T data, ServerResponse response) {
        // The response is required because RequestTask reads its status without a null check. Data
        // may be null after an exception.
        if (response == null)
            throw new NullPointerException("response == null");

        this.response = response;
        this.data = data;
    }

    public final ServerResponse getResponse() {
        return response;
    }

    public final T getData() {
        return data;
    }

}
