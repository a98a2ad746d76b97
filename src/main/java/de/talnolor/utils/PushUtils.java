package de.talnolor.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import es.treenovum.desktop_app.ui.R;

/**
 * Messages about push subscriptions.
 */
public final class PushUtils {

    private PushUtils() {
    }

    /**
     * Tells the user that the subscription could not be created.
     *
     * @param longDuration whether the message stays longer
     */
    public static void showSubscriptionError(@NonNull Context context, boolean longDuration) {
        Toast.makeText(context, R.string.haf_error_push, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
