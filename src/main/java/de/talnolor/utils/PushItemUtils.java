package de.talnolor.utils;

import android.support.annotation.NonNull;

import de.talnolor.data.PushItem;

/**
 * Helpers for push items.
 */
public final class PushItemUtils {

    private PushItemUtils() {
    }

    /**
     * The push feature (see MainConfig.isFeatureEnabled) that an item of this type needs: type 2
     * (connection) 1, type 3 (trip) 2, type 1 (route) 4, type 4 (station) 8; other types none.
     */
    public static int toConfigEntry(@NonNull PushItem item) {
        switch (item.getType()) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 1:
                return 4;
            case 4:
                return 8;
            default:
                return 0;
        }
    }
}
