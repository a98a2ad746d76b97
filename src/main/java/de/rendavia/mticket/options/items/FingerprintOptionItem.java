/*
 * Checkbox option for confirming with a fingerprint, visible only while logged in with
 * USER_PASSWORD or AUTHORIZATION. The preference CHECKBOX_FINGERPRINT_CONFIRMATION holds the state
 * and counts as true when it was never set. getCheckboxState re-reads it on every call, so the box
 * follows changes made elsewhere.
 */
package de.rendavia.mticket.options.items;

import android.content.Context;

import de.rendavia.mticket.options.BaseOptionFragment;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopPrefs;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rentero.mobile.android.R;

public class FingerprintOptionItem extends BaseOptionItem {

    private boolean mChecked;
    /**
     * Kept from construction for enableFingerprint; onAction refreshes the list through the
     * fragment it is called with instead.
     */
    private final BaseOptionFragment mFragment;


    public FingerprintOptionItem(Context context, BaseOptionFragment fragment) {
        super(
                context,
                context.getString(R.string.rentero_option_fingerprint),
                context.getString(R.string.rentero_option_fingerprint_description)
        );
        mChecked = MobileShopPrefs.getBoolean(context, MobileShopPrefKey.CHECKBOX_FINGERPRINT_CONFIRMATION, true);
        mFragment = fragment;
    }

    @Override
    public boolean isVisible(final MobileShopAuthType authType) {
        return MobileShopSession.isLoggedIn(getContext())
                && ((authType == MobileShopAuthType.USER_PASSWORD)
                || (authType == MobileShopAuthType.AUTHORIZATION));
    }

    @Override
    public void onAction(BaseOptionFragment fragment) {
        // Switching off writes false right away; switching on hands over to the fragment's
        // enableFingerprint, and this item writes nothing on that path.
        if (mChecked) {
            MobileShopPrefs.putBoolean(getContext(), MobileShopPrefKey.CHECKBOX_FINGERPRINT_CONFIRMATION, false);
            fragment.refreshList();
        } else {
            mFragment.enableFingerprint();
        }
    }

    @Override
    public int getCheckboxState() {
        mChecked = MobileShopPrefs.getBoolean(getContext(), MobileShopPrefKey.CHECKBOX_FINGERPRINT_CONFIRMATION, true);
        return mChecked ? CHECK_CHECKED : CHECK_UNCHECKED;
    }
}
