/*
 * Receives store task results: a loaded list with an optional icon, an added or removed key, or an
 * error message; calls come from worker threads.
 */
package de.talnolor.notification.push;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.PushItemList;

public interface StoreCallback {
    void onLoaded(@NonNull PushItemList result, @Nullable String channelIconResId);

    void onAdded(@NonNull String key);

    void onRemoved(@NonNull String key);

    void onError(@NonNull String message);
}
