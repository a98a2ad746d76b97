/*
 * Non-cancelable dialog that runs a fingerprint scan while it is started and stops the scan when
 * it stops. Each start passes a new FingerprintAuthCallback to the fingerprint manager, which
 * updates the status and icon views found in onCreate. The shared cancellation signal ends the
 * scan on success or stop. The use-password button only cancels the dialog.
 */
package de.rendavia.mticket.fragment.login.fingerprint;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.rentero.mobile.android.R;

public class FingerprintDialog extends Dialog implements View.OnClickListener {
    private static final String LOG_TAG = "a";

    FingerprintListener callback;

    ImageView iconView;
    TextView statusView;

    CancellationSignal cancellationSignal;

    public FingerprintDialog(Context context, FingerprintListener callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rentero_dialog_fingerprint);

        findViewById(R.id.btn_use_password).setOnClickListener(this);
        statusView = findViewById(R.id.fingerprint_status);
        iconView = findViewById(R.id.fingerprint_icon);

        // Back presses and outside touches do not close the dialog. Only cancel() from the button
        // or from the callback does.
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The signal is created only when none exists yet. onStop cancels it but keeps the
        // reference.
        if (cancellationSignal == null) {
            cancellationSignal = new CancellationSignal();
        }
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(getContext());
        iconView.setImageResource(R.drawable.ic_fingerprint);
        // No crypto object, zero flags and no handler are passed, so the scan only confirms an
        // enrolled finger and is not tied to a key.
        fingerprintManager.authenticate(null, 0, cancellationSignal, new FingerprintAuthCallback(this), null);
    }

    @Override
    protected void onStop() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // user canceled scan
        cancel();
    }

}
