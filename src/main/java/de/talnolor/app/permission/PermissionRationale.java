package de.talnolor.app.permission;

/**
 * Explains to the user why permissions are needed before they are requested.
 */
public interface PermissionRationale {

    /**
     * Shows the explanation; runs onAccepted when the user wants to go on.
     */
    void show(Runnable onAccepted);
}
