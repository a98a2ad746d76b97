package de.talnolor.app.permission;

import android.support.annotation.Nullable;

/**
 * A {@link PermissionRequest} under the name its callers use.
 */
public class PermissionCheck extends PermissionRequest {

    public PermissionCheck(AppServices host, PermissionState state, @Nullable PermissionRationale rationale, @Nullable DialogListener listener) {
        super(host, state, rationale, listener);
    }

    public void run() {
        request();
    }
}
