package de.talnolor.data.request;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;

import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;

/**
 * An AsyncRequest in the AsyncTask style: onPreExecute, fetchResult on the worker thread, and
 * onPostExecute with the result.
 */
public abstract class AbstractRequest<T> extends AsyncRequest<T> {

    protected final Context context;
    protected final HttpClient httpClient;

    protected AbstractRequest(Context context) {
        this.context = context;
        this.httpClient = HttpClientFactory.create(context);
    }

    /** Ends the request early: it delivers no result. */
    protected void finish() {
        cancel();
    }

    @WorkerThread
    protected abstract T fetchResult() throws Exception;

    @Override
    protected final T computeResult() throws Exception {
        return fetchResult();
    }

    @Override
    protected final void onStart() {
        onPreExecute();
    }

    @Override
    protected final void onResult(T result) {
        onPostExecute(result);
    }

    @MainThread
    protected void onPreExecute() {
    }

    @MainThread
    protected void onPostExecute(T result) {
    }
}
