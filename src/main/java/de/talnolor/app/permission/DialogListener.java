package de.talnolor.app.permission;

/**
 * Receives the outcome of a permission or requirement request. Implementations override the one
 * callback they use; the request calls {@link #onDialogResult(DialogEvent)}, which passes the event
 * on along the others.
 */
public interface DialogListener {

    default void onDialogResult(DialogEvent event) {
        onPermissionResult(event);
    }

    default void onPermissionResult(DialogEvent event) {
        onResult(event);
    }

    default void onResult(DialogEvent event) {
        onDialogEvent(event);
    }

    default void onDialogEvent(DialogEvent event) {
    }
}
