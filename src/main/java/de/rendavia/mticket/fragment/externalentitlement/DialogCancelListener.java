/*
 * Leaves the external entitlement screen via getEosFragmentManager().goBack() when the entitlement
 * load-error dialog is cancelled without pressing a button.
 */
package de.rendavia.mticket.fragment.externalentitlement;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ExternalEntitlementFragment fragment;

    DialogCancelListener(final ExternalEntitlementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.fragment.getEosFragmentManager().goBack();
    }
}
