package de.talnolor.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import de.talnolor.data.PushItem;

/**
 * The text of a push subscription in the list of subscriptions.
 */
public final class PushSubscriptionFormatter {

    private PushSubscriptionFormatter() {
    }

    /**
     * The subscription's description, else the days it runs on; empty without either.
     */
    @NonNull
    public static String getDescription(@NonNull Context context, @NonNull PushItem subscription) {
        if (!TextUtils.isEmpty(subscription.getDescription())) {
            return subscription.getDescription();
        }
        return TextUtils.isEmpty(subscription.getOperatingDaysText()) ? "" : subscription.getOperatingDaysText();
    }
}
