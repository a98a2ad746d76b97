/*
 * Runs a BaseHttpRequest on an AsyncTask worker thread and delivers the outcome to a TaskListener
 * on the main thread. doInBackground passes the first request and the task itself, as Cancellable,
 * to fetchResult, which wraps the result or any Exception or OutOfMemoryError into a TaskResult
 * with a ServerResponse. onPostExecute drops cancelled or null results, and otherwise calls
 * onFailure when the response's status carries a MessageException, or onResult in every other
 * case.
 */
package de.rendavia.ticketkauf.service;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.rendavia.mticket.Cancellable;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.errors.MessageException;
import de.rendavia.mticket.request.BaseHttpRequest;
import de.rendavia.mticket.request.ServerResponse;

/**
 * Asynchronous Web-service or network relevant tasks.
 * <p>
 *
 * @param <T> result return-type
 */
public class RequestTask<T> extends AsyncTask<BaseHttpRequest<T>, Integer, TaskResult<T>>
        implements Cancellable {


    public static final String TAG = "b";

    private final Context context;
    private final TaskListener<T> listener;

    /**
     * Constructor
     * <p>
     *
     * @param context  activity context
     * @param listener listener
     */
    public RequestTask(Context context, TaskListener<T> listener) {
        // Both arguments are checked eagerly so a missing listener fails at construction, not
        // later in onPostExecute.
        if (context == null)
            throw new NullPointerException("context == null");
        if (listener == null)
            throw new NullPointerException("listener == null");

        this.context = context;
        this.listener = listener;
    }

    @Nullable
    @WorkerThread
    @SuppressWarnings("unused")
    public static <T> TaskResult<T> fetchResult(Context c,
                                                BaseHttpRequest<T> request,
                                                Cancellable cancel) {
        try {
            T result = request.execute();

            // A cancel during execute is only seen after it returns; the connection is then
            // dropped and null tells onPostExecute to deliver nothing.
            if (cancel != null && cancel.isCancelled()) {
                // Task wurde in der Zwischenzeit mit cancel abgebrochen
                request.disconnect();
                return null;
            }

            return new TaskResult<>(result, request.getLastResponse());
        } catch (final Exception e) {
            // Failures are returned as a TaskResult with null data and a ServerResponse built from
            // the throwable, rather than thrown.
            ServerResponse serverResponse = new ServerResponse(c, e);
            TaskResult<T> result = new TaskResult<>(null, serverResponse);
            LogCat.stackTrace(TAG, e.getClass().getSimpleName() + ": " + e.getMessage(), e);
            return result;
        } catch (final OutOfMemoryError e) {
            ServerResponse serverResponse = new ServerResponse(c, e);
            TaskResult<T> result = new TaskResult<>(null, serverResponse);
            LogCat.stackTrace(TAG, e);
            return result;
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    protected TaskResult<T> doInBackground(BaseHttpRequest<T>... params) {
        // Only the first request is run; any further params are ignored.
        BaseHttpRequest<T> request = params[0];

        return fetchResult(context, request, this);
    }

    @Override
    protected void onPostExecute(TaskResult<T> result) {
        if (isCancelled() || result == null) {
            return;
        }

        // Only a MessageException counts as a failure. Any other exception reaches onResult with
        // null data.
        if (result.getResponse().getStatus().getException() instanceof MessageException) {
            listener.onFailure();
        } else {
            listener.onResult(result);
        }
    }
}
