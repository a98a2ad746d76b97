package de.talnolor.data.request;

import android.content.Context;

/**
 * An AsyncRequest that holds the context it needs for resources and network access.
 */
public abstract class NetworkAsyncRequest extends AsyncRequest<Object> {

    protected final Context context;

    protected NetworkAsyncRequest(Context context) {
        this.context = context;
    }
}
