/*
 * Keeps one process-wide registry, created lazily on the first getInstance call, that holds change
 * listeners in a copy-on-write list along with a hashed device id read once at construction. Later
 * calls return the same instance and ignore their context argument.
 */
package de.rendavia.mticket.listeners;

import android.content.Context;

import de.rendavia.mticket.device.DeviceIdProvider;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerRegistry {

    private static final String tag = "a";
    private static ListenerRegistry instance;
    private CopyOnWriteArrayList<ChangeListener> listeners;
    private String userId;
    private String cachedUserId;
    private boolean ready;

    private ListenerRegistry(final Context context) {
        listeners = new CopyOnWriteArrayList<>();
        this.userId = DeviceIdProvider.getHashedDeviceId(context);
        // Both id fields start out equal, taken from the same device id hash.
        this.cachedUserId = this.userId;
        this.ready = true;

    }

    public static ListenerRegistry getInstance(Context context) {
        if (null == instance) {
            instance = new ListenerRegistry(context);
        }

        return instance;
    }

    public boolean removeListener(ChangeListener listener) {
        return listeners.remove(listener);
    }

    /**
     * Returns a fixed single-character mark.
     */
    public static String getErrorMark() {
        return "\u2718";
    }
}
