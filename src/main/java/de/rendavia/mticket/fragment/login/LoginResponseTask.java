/*
 * Request task for a login call. On success it casts the result to a login response and stores the
 * username, its authorization and the remember-me choice in the session. It then tells the
 * fragment that login has ended and succeeded. The two callbacks given to the constructor go
 * unchanged to the base task.
 */
package de.rendavia.mticket.fragment.login;

import de.rendavia.mticket.model.auth.LoginResponse;
import android.content.Context;

import de.rendavia.mticket.RequestTask;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;

final class LoginResponseTask extends RequestTask {
    final AbstractLoginFragment fragment;
    final String username;
    final boolean rememberMe;

    LoginResponseTask(AbstractLoginFragment fragment, Context context, SimpleCallback onUserAuthentificationWrong, ResponseCallback onErrorOccured, String username, boolean rememberMe) {
        super(context, onUserAuthentificationWrong, onErrorOccured);
        this.fragment = fragment;
        this.username = username;
        this.rememberMe = rememberMe;
    }

    @Override
    protected final void onSuccess(Object paramObject) {
        final LoginResponse response = (LoginResponse) paramObject;
        LogCat.v(AbstractLoginFragment.TAG, "handleLoginResponse response=" + response);
        // The session is written before the fragment is notified, so anything the fragment does on
        // success runs after the session already holds the authorization.
        MobileShopSession.loginWithAuthorization(getContext(), username, response.getAuthorization(), rememberMe);

        BackendManager.getActiveBackend();
        fragment.onPostLogin();
        fragment.onLoginSuccessfull(rememberMe);
    }
}
