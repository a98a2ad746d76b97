/*
 * Receives the result of the system biometric prompt that BuyConfirmFragment starts on Android P
 * and later. On success it marks the fingerprint check as finished and continues the purchase,
 * passing false to onLoginSuccessfull.
 */
package de.rendavia.mticket.fragment.login.fingerprint;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.support.annotation.RequiresApi;

/**
 * @see BuyConfirmFragment
 */
@RequiresApi(api = Build.VERSION_CODES.P)
final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

    final BuyConfirmFragment fragment;

    BiometricAuthCallback(BuyConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        // update fragment's state and login ...
        fragment.state = 2;
        fragment.onLoginSuccessfull(false);
    }
}
