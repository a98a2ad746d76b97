package de.talnolor.app.permission;

import android.support.annotation.NonNull;

/**
 * A host that can ask the user for permissions and hands the results to its listeners.
 * Implementations provide one of each pair of listener methods (the add/remove EventListener or
 * the add/remove PermissionListener form); each form calls the other.
 */
public interface AppServices {

    void requestPermissions(@NonNull String[] permissions, int requestCode);

    default void requestPermissionsCompat(@NonNull String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    default void addEventListener(AppEventListener listener) {
        addPermissionListener(listener);
    }

    default void addPermissionListener(AppEventListener listener) {
        addEventListener(listener);
    }

    default void removeEventListener(AppEventListener listener) {
        removePermissionListener(listener);
    }

    default void removePermissionListener(AppEventListener listener) {
        removeEventListener(listener);
    }

    default void register(AppEventListener listener) {
        addEventListener(listener);
    }

    default void unregister(AppEventListener listener) {
        removeEventListener(listener);
    }
}
