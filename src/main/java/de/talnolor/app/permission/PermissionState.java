package de.talnolor.app.permission;

/**
 * The permissions a feature needs, and whether they are granted.
 */
public interface PermissionState {

    String[] getRequiredPermissions();

    boolean isGranted();
}
