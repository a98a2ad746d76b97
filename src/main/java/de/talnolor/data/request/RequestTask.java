package de.talnolor.data.request;

import android.content.Context;

/**
 * An AsyncRequest that holds the context it needs for resources and network access.
 */
public abstract class RequestTask extends AsyncRequest<Object> {

    protected final Context context;

    protected RequestTask(Context context) {
        this.context = context;
    }
}
