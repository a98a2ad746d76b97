/*
 * Answers whether the device has a connected active network, using the system ConnectivityManager.
 * getInstance builds a new instance on each call, so callers share no state.
 */
package de.talnolor.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device can reach the network.
 */
public final class RequestManager {

    private final Context context;

    private RequestManager(Context context) {
        // Keeps the application context when there is one, so the instance does not hold on to the
        // passed context, such as an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static RequestManager getInstance(Context context) {
        return new RequestManager(context);
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network are both reported as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
