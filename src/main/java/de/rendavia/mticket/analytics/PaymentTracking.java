package de.rendavia.mticket.analytics;

import de.rendavia.mticket.common.LogCat;

/**
 * Tracking of payments that leave the app for the payment provider's page.
 */
public final class PaymentTracking {
    private static final String TAG = "PaymentTracking";

    private PaymentTracking() {
    }

    public static void trackRedirect() {
        LogCat.i(TAG, "payment redirect to the provider");
    }
}
