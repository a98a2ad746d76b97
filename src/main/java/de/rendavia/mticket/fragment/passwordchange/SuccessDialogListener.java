/*
 * Handles the button of the save success dialog by leaving the password screen, reaching the
 * fragment through the save callback.
 */
package de.rendavia.mticket.fragment.passwordchange;

import android.content.DialogInterface;

final class SuccessDialogListener implements DialogInterface.OnClickListener {
    final PasswordSaveCallback saveCallback;

    SuccessDialogListener(final PasswordSaveCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The fragment is reached through the callback's reference, since this listener keeps no
        // reference of its own.
        this.saveCallback.passwordFragment.getFragmentManager().popBackStack();
    }
}
