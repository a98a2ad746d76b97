/*
 * Stand-in for the entry class of the Piwik (Matomo) Android SDK, which is not served here. It
 * sends nothing anywhere: it only keeps the application context it was started with, one instance
 * per process, as the SDK does.
 */
package org.piwik.sdk;

import android.content.Context;

public class Piwik {

    private static Piwik instance;

    private final Context context;

    private Piwik(Context context) {
        this.context = context;
    }

    public static synchronized Piwik getInstance(Context context) {
        if (instance == null) {
            instance = new Piwik(context.getApplicationContext());
        }
        return instance;
    }
}
