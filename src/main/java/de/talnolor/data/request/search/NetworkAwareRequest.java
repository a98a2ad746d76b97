/*
 * When offline, fetch posts DEVICE_OFFLINE through a ForwardingListener over this request instead
 * of starting the task. The online check is redone on every call.
 */
package de.talnolor.data.request.search;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.request.ForwardingListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.TaskExecutor;
import de.talnolor.push.RequestPoster;
import de.talnolor.utils.AppInfo;

/**
 * Location search that checks connectivity before starting, then runs one TalnolorRequestTask over
 * all the given parameter sets.
 */
public class NetworkAwareRequest extends ResultRequest {
    final RequestParams[] requests;
    final Context context;

    public NetworkAwareRequest(Context context, @NonNull RequestParams... requests) {
        this.context = context;
        this.requests = requests;
    }

    @Override
    public void execute() {
        // The inherited provider must be a TaskExecutor, or the cast throws ClassCastException.
        fetch((TaskExecutor) getProvider());
    }

    /**
     * Callers may pass their own executor; execute uses the inherited one.
     */
    public void fetch(@NonNull TaskExecutor provider) {
        RequestError status = getStatus();
        if (status.hasError()) {
            RequestPoster.postResult(new ForwardingListener(this), status);
        } else {
            provider.execute(new TalnolorRequestTask(this));
        }
    }

    @Override
    public RequestError getStatus() {
        return new RequestError(AppInfo.isOnline(context) ? RequestErrorCode.NONE
                : RequestErrorCode.DEVICE_OFFLINE, null);
    }
}
