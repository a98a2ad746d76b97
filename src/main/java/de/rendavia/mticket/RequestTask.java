/*
 * Runs one asynchronous request at a time through the ticketkauf service RequestTask and receives
 * its outcome as the TaskListener. onResult and onFailure clear the running task and call
 * onFinished before dispatching. A 200 status with data goes to onSuccess. A 200 status without
 * data goes to onResponseHandled, and the failure listener then gets status -1. Any other status
 * goes through handleHttpError and then onResponseHandled. After cancel, execute throws and every
 * later callback is ignored.
 */
package de.rendavia.mticket;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.MainThread;

import de.rendavia.mticket.request.BaseHttpRequest;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.request.ServerResponse;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;
import de.rendavia.ticketkauf.service.TaskListener;
import de.rendavia.ticketkauf.service.TaskResult;

import java.net.HttpURLConnection;

/**
 * Helper class to execute requests and process common success and error cases.
 */
public abstract class RequestTask<T> implements Cancellable, TaskListener<T> {

    private static final String TAG = "bu";
    /**
     * Non-null only while a request is in flight; execute uses it to refuse a second concurrent
     * request.
     */
    private de.rendavia.ticketkauf.service.RequestTask<T> task;
    /**
     * Once set by cancel it is never cleared, so a cancelled instance cannot be reused.
     */
    private boolean cancelled = false;

    private final Context context;
    private final ResponseCallback failureListener;
    private final SimpleCallback unauthorizedListener;

    public RequestTask(final Context context, final SimpleCallback unauthorizedListener, final ResponseCallback failureListener) {
        this.context = context;
        this.failureListener = failureListener;
        this.unauthorizedListener = unauthorizedListener;
    }

    /**
     * May be called again after a request completes, because the callbacks null the task. It
     * throws while a request runs or after cancel.
     */
    public final RequestTask<T> execute(final BaseHttpRequest<T> request) {
        if (task != null) {
            throw new IllegalStateException("A request is already running");
        }

        if (cancelled) {
            throw new IllegalStateException("Task is cancelled");
        }

        final de.rendavia.ticketkauf.service.RequestTask<T> asyncRequestTask = new de.rendavia.ticketkauf.service.RequestTask<>(context, this);
        asyncRequestTask.execute(request);
        // The task is stored after execute starts it, so isRunning and cancel can see it.
        this.task = asyncRequestTask;
        return this;
    }

    // -----------------------------------------------
    // Callback to be implemented by sub classes
    // -----------------------------------------------

    @MainThread
    protected abstract void onSuccess(final T data);

    @MainThread
    protected void onFinished() {
    }

    @MainThread
    protected void onRequestFailed() {
    }

    @MainThread
    protected void onResponseHandled(final TaskResult<T> taskResult) {
    }

    /**
     * 401 goes only to the unauthorized listener, and every other status goes to the failure
     * listener. Subclasses can override this to handle codes themselves.
     */
    @MainThread
    protected void handleHttpError(final ServerResponse response) {
        final int statusCode = response.getStatus().getStatusCode();
        switch (statusCode) {
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                if (unauthorizedListener != null) {
                    unauthorizedListener.onComplete();
                }
                break;

            default:
                if (failureListener != null) {
                    failureListener.onResponse(response.getStatus());
                }
        }
    }

    // -----------------------------------------------
    // Internal handling
    // -----------------------------------------------

    public void cancel() {
        cancelled = true;

        // onFinished runs here only for a running task. The callbacks return early once cancelled,
        // so onFinished fires once per request either way.
        if (task != null) {
            task.cancel(true);
            task = null;
            onFinished();
        }
    }

    public final boolean isRunning() {
        if (task == null) {
            return false;
        } else {
            // A null task means no request has started or the last one has finished and been
            // cleared.
            return task.getStatus() != AsyncTask.Status.FINISHED;
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    @MainThread
    public final void onResult(final TaskResult<T> taskResult) {
        // Results arriving after cancel are dropped, and onFinished has already run in cancel.
        if (cancelled) {
            return;
        }

        task = null;
        onFinished();

        final ServerResponse serverResponse = taskResult.getResponse();

        // Stays true only for status 200, which routes control to the data branch below.
        boolean handledErrorResponse = true;

        // check status code property
        final int statusCode = serverResponse.getStatus().getStatusCode();
        // Only exactly 200 counts as success. For example, 201 or 204 goes through handleHttpError
        // to the failure listener.
        if (statusCode != 200) {
            handledErrorResponse = false;
            handleHttpError(serverResponse);
        }

        // handle OK data

        if (handledErrorResponse) {
            final T responseData = taskResult.getData();
            if (responseData != null) {
                onSuccess(responseData);
            } else {
                onResponseHandled(taskResult);
                if (failureListener != null) {
                    // -1 tells the failure listener that the status was 200 but no data came back.
                    final HttpResponseStatus unknownError = new HttpResponseStatus(-1);
                    failureListener.onResponse(unknownError);
                }
            }
        } else {
            // handle error cases
            onResponseHandled(taskResult);
        }
    }

    @Override
    @MainThread
    public final void onFailure() {
        if (cancelled) {
            return;
        }

        // Clears the task so the instance can execute again, then gives subclasses the failure
        // hook.
        task = null;
        onFinished();

        onRequestFailed();
    }
}
