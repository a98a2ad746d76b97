/*
 * Handles the discard button of the unsaved-changes dialog that PasswordChangeFragment.isReady
 * shows, leaving the password screen without saving.
 */
package de.rendavia.mticket.fragment.passwordchange;

import android.content.DialogInterface;

final class DiscardDialogListener implements DialogInterface.OnClickListener {
    final PasswordChangeFragment passwordFragment;

    DiscardDialogListener(final PasswordChangeFragment fragment) {
        this.passwordFragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Popping the back stack closes the fragment, so any edits still in the form are dropped.
        this.passwordFragment.getFragmentManager().popBackStack();
    }
}
