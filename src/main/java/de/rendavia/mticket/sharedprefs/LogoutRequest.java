package de.rendavia.mticket.sharedprefs;

import android.content.Context;

import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.common.LogCat;

/**
 * Success, handled failure and a failed request all end in MobileShopSession.logout, so the local session is
 * cleared even when the request fails.
 */
final class LogoutRequest extends RequestTask {

    final Context logoutContext;

    LogoutRequest(Context context, Context logoutContext) {
        super(context, null, null);
        this.logoutContext = logoutContext;
    }

    @Override
    protected final void onResponseHandled(de.rendavia.ticketkauf.service.TaskResult result) {
        LogCat.v(MobileShopSession.TAG, "LogoutRequest failed result="
                + result);
        MobileShopSession.logout(this.logoutContext);
    }

    @Override
    protected final void onRequestFailed() {
        LogCat.v(MobileShopSession.TAG, "LogoutRequest failed");
        MobileShopSession.logout(this.logoutContext);
    }

    @Override
    protected final void onSuccess(Object v) {
        LogCat.v(MobileShopSession.TAG, "LogoutRequest successful response="
                + v);
        MobileShopSession.logout(this.logoutContext);
    }

}
