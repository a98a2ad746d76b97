/*
 * Handles the cancel button of the system biometric prompt by setting the owning
 * BuyConfirmFragment to state 2, so onResume does not show the fingerprint check again.
 */
package de.rendavia.mticket.fragment.login.fingerprint;

import android.content.DialogInterface;

/**
 * @see BuyConfirmFragment
 */
final class AuthCancelClickListener implements DialogInterface.OnClickListener {

    final BuyConfirmFragment fragment;

    AuthCancelClickListener(BuyConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // update fragment's state
        fragment.state = 2;
    }
}
