package de.talnolor.app.permission;

import android.support.annotation.Nullable;

/**
 * A {@link PermissionRequest} under the name its callers use.
 */
public class PermissionDialog extends PermissionRequest {

    public PermissionDialog(AppServices host, PermissionState state, @Nullable PermissionRationale rationale, @Nullable DialogListener listener) {
        super(host, state, rationale, listener);
    }

    public void show() {
        request();
    }
}
