/*
 * Lazily builds one shared RequestLoader on the first call, from the application context; later
 * calls ignore the context they pass and return that same loader.
 */
package de.talnolor.positioning;

import android.content.Context;

/**
 * Hands out the position service of the app.
 */
public final class RequestManager {
    private static RequestLoader instance;

    private RequestManager() {
    }

    public static synchronized RequestLoader getInstance(Context context) {
        if (instance == null) {
            instance = new RequestLoader(context.getApplicationContext());
        }
        return instance;
    }

    public static RequestLoader getLoader(Context context) {
        return getInstance(context);
    }

    public static RequestLoader get(Context context) {
        return getInstance(context);
    }
}
