package de.talnolor.app.request;

import android.Manifest;
import android.content.Context;

import de.talnolor.app.permission.PermissionChecker;

/**
 * Checks the requirements of the augmented reality view: the camera and the location permission.
 */
public class RequirementChecker extends PermissionChecker {

    public RequirementChecker(Context context) {
        super(context, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public boolean isFulfilled() {
        return isGranted();
    }
}
