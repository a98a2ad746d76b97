package de.rendavia.mticket.fragment.login.fingerprint;

/**
 * Delivers the success result once the delay after a successful scan has passed.
 */
final class SuccessDelayRunnable implements Runnable {
    final FingerprintAuthCallback authCallback;

    SuccessDelayRunnable(FingerprintAuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    @Override
    public final void run() {
        // allow for a constant delay before finishing the scan while display success icon
        if (authCallback.dialog.isShowing()) {
            // Skipped if the dialog was closed during the delay, so the listener never gets a
            // dismissed dialog.
            authCallback.dialog.callback.onAuthenticated(authCallback.dialog);
        }
    }
}
