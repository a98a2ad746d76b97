/*
 * Starts the entitlement load again, with progress shown, when the retry button of the dialog for
 * a missing load response is pressed.
 */
package de.rendavia.mticket.fragment.externalentitlement;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final ExternalEntitlementFragment fragment;

    RetryClickListener(final ExternalEntitlementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.loadEntitlement();
    }
}
