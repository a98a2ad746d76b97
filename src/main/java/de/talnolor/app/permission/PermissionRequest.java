/*
 * Runs one permission request. request() reports success at once when the state is already
 * granted. Otherwise it shows the rationale and asks only once that accepts, or it asks directly.
 * Asking registers this object on the host under a fresh request code; the host's result callback
 * is matched by that code, the object unregisters itself, and the listener gets a DialogEvent.
 */
package de.talnolor.app.permission;

import android.content.pm.PackageManager;
import android.support.annotation.Nullable;

/**
 * Asks the user for the permissions of a checker through a host, after showing the rationale if
 * there is one, and reports to the listener whether they are granted.
 */
public class PermissionRequest implements AppEventListener {

    /**
     * Shared by all requests, so requests made at the same time get different codes.
     */
    private static int nextRequestCode = 0x5000;

    private final AppServices host;
    private final PermissionState state;
    @Nullable
    private final PermissionRationale rationale;
    @Nullable
    private DialogListener listener;
    private int requestCode;

    public PermissionRequest(AppServices host, PermissionState state, @Nullable PermissionRationale rationale, @Nullable DialogListener listener) {
        this.host = host;
        this.state = state;
        this.rationale = rationale;
        this.listener = listener;
    }

    public void request(@Nullable DialogListener listener) {
        this.listener = listener;
        request();
    }

    public void request() {
        if (state.isGranted()) {
            report(true);
        } else if (rationale != null) {
            // If the rationale never runs the callback, for example after Cancel, nothing is asked
            // and no result is reported.
            rationale.show(this::requestPermissions);
        } else {
            requestPermissions();
        }
    }

    private void requestPermissions() {
        // The mask keeps the code within 16 bits: the first code is 0x5000, and after 0xffff it
        // wraps to 0.
        requestCode = nextRequestCode++ & 0xffff;
        host.addEventListener(this);
        host.requestPermissions(state.getRequiredPermissions(), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results meant for other requests on the same host are ignored, and this object stays
        // registered for its own.
        if (requestCode != this.requestCode) {
            return;
        }
        host.removeEventListener(this);
        // An empty result array, as from an interrupted request, starts as not granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // Re-checks the state so that a partial grant can still count. A LocationPermissionChecker
        // that gets coarse granted and fine denied reports granted, because coarse alone satisfies
        // it.
        report(granted || state.isGranted());
    }

    private void report(boolean granted) {
        if (listener != null) {
            listener.onDialogResult(new DialogEvent(granted));
        }
    }
}
