package de.talnolor.app.permission;

import android.support.annotation.Nullable;

/**
 * A {@link PermissionRequest} under the name its callers use.
 */
public class PermissionRequester extends PermissionRequest {

    public PermissionRequester(AppServices host, PermissionState state, @Nullable PermissionRationale rationale, @Nullable DialogListener listener) {
        super(host, state, rationale, listener);
    }
}
