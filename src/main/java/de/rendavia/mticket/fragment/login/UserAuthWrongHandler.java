/*
 * Reacts to rejected credentials by giving haptic error feedback on the fragment's view, ending
 * the login state and reporting a wrong login to the fragment.
 */
package de.rendavia.mticket.fragment.login;

import java.net.HttpURLConnection;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.device.HapticFeedbackUtil;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.ticketkauf.callback.SimpleCallback;

final class UserAuthWrongHandler implements SimpleCallback {
    final AbstractLoginFragment fragment;

    UserAuthWrongHandler(AbstractLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete() {
        LogCat.w(AbstractLoginFragment.TAG, "onUserAuthentificationWrong");
        HapticFeedbackUtil.performHapticErrorFeedback(fragment.getView());
        fragment.onPostLogin();
        // The callback carries no status, so a 401 status is built here for onWrongAuth.
        fragment.onWrongAuth(new HttpResponseStatus(HttpURLConnection.HTTP_UNAUTHORIZED));
    }
}
