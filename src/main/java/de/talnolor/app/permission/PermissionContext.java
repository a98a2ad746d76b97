package de.talnolor.app.permission;

import android.Manifest;
import android.content.Context;

/**
 * Checks the camera permission for taking photos.
 */
public class PermissionContext extends PermissionChecker {

    public PermissionContext(Context context) {
        super(context, Manifest.permission.CAMERA);
    }
}
