/*
 * Pops the fragment back stack when the button of the HTTP error dialog, shown after a failed
 * entitlement load, is pressed.
 */
package de.rendavia.mticket.fragment.externalentitlement;

import android.content.DialogInterface;

final class PopBackStackListener implements DialogInterface.OnClickListener {
    final EntitlementLoadCallback callback;

    PopBackStackListener(final EntitlementLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.fragment.getFragmentManager().popBackStack();
    }
}
