package de.rendavia.mticket.googlepay;

import de.rendavia.mticket.common.LogCat;

/**
 * Google Pay needs the Play services payment client, which this build does not have: a payment
 * by Google Pay is not started, and the caller shows it as failed.
 */
public final class GooglePaySupport {
    private static final String TAG = "GooglePaySupport";

    private GooglePaySupport() {
    }

    public static void handle() {
        LogCat.e(TAG, "Google Pay: not available on this build");
    }
}
