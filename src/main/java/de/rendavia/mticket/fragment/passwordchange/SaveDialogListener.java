/*
 * Handles the save button of the unsaved-changes dialog by closing the dialog and running the
 * fragment's normal save path.
 */
package de.rendavia.mticket.fragment.passwordchange;

import android.content.DialogInterface;

final class SaveDialogListener implements DialogInterface.OnClickListener {
    final PasswordChangeFragment passwordFragment;

    SaveDialogListener(final PasswordChangeFragment fragment) {
        this.passwordFragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The dialog is dismissed before save runs, so save's progress view and touch blocking are
        // not covered by it.
        dialog.dismiss();
        this.passwordFragment.save();
    }
}
