/*
 * Handles a failed login response. It logs the status and keeps the typed username in the session
 * when the server answers 403. It then lets the fragment end its login state and shows an error
 * dialog for the status.
 */
package de.rendavia.mticket.fragment.login;

import java.net.HttpURLConnection;

import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.ticketkauf.callback.ResponseCallback;

final class LoginErrorHandler implements ResponseCallback {
    final AbstractLoginFragment fragment;
    final String username;

    LoginErrorHandler(AbstractLoginFragment fragment, String username) {
        this.fragment = fragment;
        this.username = username;
    }

    @Override
    public final void onResponse(HttpResponseStatus status) {
        LogCat.w(AbstractLoginFragment.TAG, "onErrorOccured status=" + status);

        // on 403 the username is stored
        if (status.getStatusCode() == HttpURLConnection.HTTP_FORBIDDEN) {
            MobileShopSession.setUsername(fragment.getContext(), username);
        }

        fragment.onPostLogin();
        // The dialog is built only while the fragment is resumed. Otherwise the status is still
        // logged and the login state is still reset, but nothing is shown.
        if (fragment.isResumed()) {
            HttpErrorDialog.buildErrorDialog(fragment.getActivity(), status).show();
        }
    }
}
