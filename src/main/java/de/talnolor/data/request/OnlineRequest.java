package de.talnolor.data.request;

import android.content.Context;

/**
 * An AsyncRequest that holds the context it needs for resources and network access.
 */
public abstract class OnlineRequest extends AsyncRequest<Object> {

    protected final Context context;

    protected OnlineRequest(Context context) {
        this.context = context;
    }
}
