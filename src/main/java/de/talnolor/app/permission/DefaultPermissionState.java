package de.talnolor.app.permission;

import android.Manifest;
import android.content.Context;

/**
 * The permissions of the get-help screen: the location to send, and sending text messages.
 */
public class DefaultPermissionState extends PermissionChecker {

    public DefaultPermissionState(Context context) {
        super(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.SEND_SMS);
    }
}
