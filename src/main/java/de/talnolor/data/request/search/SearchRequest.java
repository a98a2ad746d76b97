/*
 * Location search answered by CenterLocationTask over the given parameter sets. execute queues
 * that task on a ThreadTaskExecutor created on first use. getStatus always reports NONE, so no
 * connectivity check is made before starting.
 */
package de.talnolor.data.request.search;

import android.support.annotation.NonNull;

import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.TaskExecutor;
import de.talnolor.data.request.ThreadTaskExecutor;

public class SearchRequest extends ResultRequest {
    final RequestParams[] requests;

    public SearchRequest(@NonNull RequestParams... requests) {
        this.requests = requests;
    }

    @Override
    public void execute() {
        getProvider().execute(new CenterLocationTask(this));
    }

    @Override
    protected TaskExecutor getProvider() {
        if (provider == null) {
            provider = new ThreadTaskExecutor();
        }
        return (TaskExecutor) provider;
    }

    @Override
    public RequestError getStatus() {
        return new RequestError(RequestErrorCode.NONE, null);
    }
}
