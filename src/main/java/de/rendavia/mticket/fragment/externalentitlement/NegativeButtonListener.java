/*
 * Leaves the external entitlement screen via getEosFragmentManager().goBack() when the cancel
 * button of the entitlement load-error dialog is pressed.
 */
package de.rendavia.mticket.fragment.externalentitlement;

import android.content.DialogInterface;

final class NegativeButtonListener implements DialogInterface.OnClickListener {
    final ExternalEntitlementFragment fragment;

    NegativeButtonListener(final ExternalEntitlementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.getEosFragmentManager().goBack();
    }
}
