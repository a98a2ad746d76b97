package de.talnolor.data.request;

import android.content.Context;

import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;

/**
 * An AsyncRequest that holds the context it needs for resources and network access.
 */
public abstract class OnlineRequest extends AsyncRequest<Object> {

    protected final Context context;
    protected final HttpClient connection;

    protected OnlineRequest(Context context) {
        this.context = context;
        this.connection = HttpClientFactory.create(context);
    }
}
