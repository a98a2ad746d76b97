/*
 * Adds only the execute name. Construction and every step of asking are left to PermissionRequest,
 * and execute just calls request, so the listener passed in here receives the DialogEvent.
 */
package de.talnolor.app.request;

import android.support.annotation.Nullable;

import de.talnolor.app.permission.AppServices;
import de.talnolor.app.permission.DialogListener;
import de.talnolor.app.permission.PermissionRationale;
import de.talnolor.app.permission.PermissionRequest;
import de.talnolor.app.permission.PermissionState;

/**
 * Asks the user for the permissions of a requirement (see {@link PermissionRequest}).
 */
public class RequirementRequest extends PermissionRequest {

    public RequirementRequest(AppServices host, PermissionState state, @Nullable PermissionRationale rationale, @Nullable DialogListener listener) {
        super(host, state, rationale, listener);
    }

    public void execute() {
        request();
    }
}
