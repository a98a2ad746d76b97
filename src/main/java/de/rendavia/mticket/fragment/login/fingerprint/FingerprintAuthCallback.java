/*
 * Receives fingerprint scan results and reflects them in the dialog's status text, colour and
 * icon. A success cancels the scan and, after 500 ms, SuccessDelayRunnable reports the dialog to
 * its listener if it still shows. Errors close the dialog unless the scan was already cancelled,
 * and show the error text only if the user saw feedback before.
 */
package de.rendavia.mticket.fragment.login.fingerprint;

import android.app.AlertDialog;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import de.rendavia.mticket.device.ViewUtils;
import de.rentero.mobile.android.R;

final class FingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {
    final FingerprintDialog dialog;

    /**
     * Set by success, help and failure. onAuthenticationError reads it to choose between a silent
     * close and an error alert.
     */
    boolean hasFeedback = false;

    FingerprintAuthCallback(FingerprintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);

        hasFeedback = true;

        // Cancelling first marks the signal, so an error callback raised by the cancelled scan is
        // then skipped in onAuthenticationError.
        dialog.cancellationSignal.cancel();
        dialog.statusView.setText(R.string.rentero_fingerprint_status_auth_success);
        dialog.statusView.setTextColor(ViewUtils.getThemeColor(dialog.getContext(), R.attr.rentero_text_color_success));
        dialog.iconView.setImageResource(R.drawable.ic_fingerprint_success);
        // Posting on the status view keeps the success icon visible for 500 ms before the listener
        // is called.
        dialog.statusView.postDelayed(new SuccessDelayRunnable(this), 500L);
    }

    @Override
    public final void onAuthenticationHelp(int i, CharSequence charSequence) {
        super.onAuthenticationHelp(i, charSequence);

        hasFeedback = true;

        dialog.statusView.setText(charSequence);
        dialog.statusView.setTextColor(ViewUtils.getThemeColor(dialog.getContext(), R.attr.rentero_text_color_description));
        dialog.iconView.setImageResource(R.drawable.ic_fingerprint);
    }

    @Override
    public final void onAuthenticationFailed() {
        super.onAuthenticationFailed();

        hasFeedback = true;

        dialog.statusView.setText(R.string.rentero_fingerprint_status_auth_failed);
        dialog.statusView.setTextColor(ViewUtils.getThemeColor(dialog.getContext(), R.attr.rentero_text_color_error));
        dialog.iconView.setImageResource(R.drawable.ic_fingerprint_error);
    }

    @Override
    public final void onAuthenticationError(int i, CharSequence charSequence) {
        super.onAuthenticationError(i, charSequence);

        dialog.iconView.setImageResource(R.drawable.ic_fingerprint_error);

        // do not show error if the scan has been canceled
        if (!dialog.cancellationSignal.isCanceled()) {
            if (!hasFeedback) {
                // user did not get feedback during scan process
                dialog.cancel();
            } else {
                // unexpected error occurred -> quit
                dialog.cancel();
                new AlertDialog.Builder(dialog.getContext()).setMessage(charSequence).show();
            }
        }
    }
}
