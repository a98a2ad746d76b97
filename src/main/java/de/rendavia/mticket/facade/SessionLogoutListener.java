/*
 * Auth callback that does nothing on login; on logout it resets the purchase confirmation in the
 * session and unchecks the stored confirm-purchase checkbox.
 */
package de.rendavia.mticket.facade;

import android.content.Context;

import de.rendavia.mticket.AuthCallbacks;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopPrefs;
import de.rendavia.mticket.sharedprefs.MobileShopSession;

final class SessionLogoutListener implements AuthCallbacks {

    private final Context context;

    SessionLogoutListener(final Context context) {
        this.context = context;
    }

    @Override
    public final void onUserLoggedIn() {
        // nothing to do
    }

    @Override
    public final void onUserLoggedOut() {
        // Both steps use the context captured at construction, and both run on every logout.
        MobileShopSession.resetPurchaseConfirmed(context, true);
        MobileShopPrefs.putBoolean(context, MobileShopPrefKey.CHECKBOX_CONFIRM_PURCHASE, false);
    }

}
