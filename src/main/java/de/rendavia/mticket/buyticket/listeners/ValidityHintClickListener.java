/*
 * Dialog button handler that stores false under the validity-hint preference key through the
 * application context; when the fragment is no longer attached to an activity nothing is stored.
 */
package de.rendavia.mticket.buyticket.listeners;

import android.content.DialogInterface;

import de.rendavia.mticket.common.MobileShopPrefs;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;

final class ValidityHintClickListener implements DialogInterface.OnClickListener {
    private final ProductFragment fragment;

    ValidityHintClickListener(final ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (fragment.getActivity() != null) {
            MobileShopPrefs.putBoolean(fragment.getActivity().getApplicationContext(), MobileShopPrefKey.SHOW_VALIDITY_HINT, Boolean.FALSE);
        }
    }
}
