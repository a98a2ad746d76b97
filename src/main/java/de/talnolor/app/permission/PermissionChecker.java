/*
 * Holds a fixed list of Android permission names and checks each one with
 * ContextCompat.checkSelfPermission. Subclasses pass their own list to the protected constructor,
 * and the public constructor uses fine plus coarse location. The same list tells a
 * PermissionRequest what to ask for.
 */
package de.talnolor.app.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Checks whether permissions are granted; by default the location permission.
 */
public class PermissionChecker implements PermissionState {

    /**
     * Package-visible so that LocationPermissionChecker can pass the same pair.
     */
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    protected final Context context;
    private final String[] permissions;

    public PermissionChecker(Context context) {
        this(context, LOCATION);
    }

    protected PermissionChecker(Context context, String... permissions) {
        // Keeps the application context when there is one, so a checker built from an activity
        // does not hold on to that activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.permissions = permissions;
    }

    @Override
    public String[] getRequiredPermissions() {
        // Returns the internal array itself, not a copy.
        return permissions;
    }

    /**
     * @return whether all required permissions are granted
     */
    @Override
    public boolean isGranted() {
        // Stops at the first permission that is missing. An empty list counts as granted.
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    public boolean hasPermission() {
        return isGranted();
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasLocationPermission() {
        // Either location permission suffices here.
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) || hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * @return the checker for single permissions
     */
    public PermissionChecker getPermissions() {
        return this;
    }
}
