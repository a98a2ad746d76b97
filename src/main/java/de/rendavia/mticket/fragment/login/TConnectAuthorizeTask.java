/*
 * Request task for a TConnect authorization. On success it stores the mobile shop URL, access
 * token, refresh token and token type in the session, then hands the shop URL to the fragment. Its
 * finish hook hides the fragment's progress bar and re-enables its views.
 */
package de.rendavia.mticket.fragment.login;

import android.content.Context;

import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.model.auth.TConnectAccessToken;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;

final class TConnectAuthorizeTask extends RequestTask {
    final AbstractLoginFragment fragment;

    TConnectAuthorizeTask(AbstractLoginFragment fragment, Context context, SimpleCallback onUserAuthentificationWrong, ResponseCallback onErrorOccured) {
        super(context, onUserAuthentificationWrong, onErrorOccured);
        this.fragment = fragment;
    }

    @Override
    protected final void onSuccess(Object paramObject) {
        final TConnectAccessToken accessToken = (TConnectAccessToken) paramObject;
        MobileShopSession.loginTConnect(getContext(), accessToken.getMobileShopUrl(), accessToken.getAccessToken(), accessToken.getRefreshToken(), accessToken.getTokenType());
        fragment.onTConnectAuthorizeSuccessful(accessToken.getMobileShopUrl());
    }

    @Override
    protected final void onFinished() {
        // An empty message together with false hides the progress bar. The views are re-enabled so
        // the user can act again.
        fragment.updateProgressBar(false, "");
        fragment.setViewEnabled(true);
    }
}
