package de.talnolor.maps.view;

import android.content.Context;
import android.support.annotation.Nullable;

/**
 * Resolves the text keys of a map configuration to the app's string resources.
 */
final class ConfigText {
    private ConfigText() {
    }

    /**
     * The string resource named by the key, or the key itself when there is none.
     */
    static String resolve(Context context, @Nullable String key, String fallback) {
        if (key == null) {
            return fallback;
        }
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : key;
    }
}
