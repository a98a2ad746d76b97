/*
 * Stand-in for org.matomo.sdk.Matomo, the entry class of the Matomo (Piwik) Android SDK, which is
 * not served here. One instance per process, holding the application context.
 */
package org.matomo.sdk;

import android.content.Context;

public class Matomo {

    private static Matomo instance;

    private final Context context;

    private Matomo(Context context) {
        this.context = context;
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) {
            instance = new Matomo(context.getApplicationContext());
        }
        return instance;
    }
}
