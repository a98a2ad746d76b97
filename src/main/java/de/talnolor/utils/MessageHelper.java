package de.talnolor.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.permission.PermissionState;

/**
 * Shows the message that belongs to a state of a screen, such as the one after a finished load.
 * This app configures no message for any state, so nothing is shown; the calls mark where such
 * messages appear.
 */
public final class MessageHelper {

    private MessageHelper() {
    }

    /**
     * Shows the message for the state, if one is configured.
     *
     * @param detail an optional text for the message, or null
     */
    public static void show(@Nullable Context context, @NonNull PermissionState state, @Nullable String detail) {
        // no message is configured for any state
    }
}
