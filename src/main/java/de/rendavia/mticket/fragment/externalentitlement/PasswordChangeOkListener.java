/*
 * Closes the external entitlement screen through the activity's fragment navigator when the
 * success dialog's button is pressed after a profile update.
 */
package de.rendavia.mticket.fragment.externalentitlement;

import android.content.DialogInterface;

final class PasswordChangeOkListener implements DialogInterface.OnClickListener {
    final PasswordChangeCallback callback;

    PasswordChangeOkListener(final PasswordChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.fragment.mActivity.getFragmentNavigator().closeFragment();
    }
}
