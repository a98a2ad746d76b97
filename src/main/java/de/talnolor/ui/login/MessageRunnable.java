/*
 * Shows a long snackbar with the given string on the login screen's root view; LoginScreen posts
 * it to the UI thread.
 */
package de.talnolor.ui.login;

import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;

import de.talnolor.utils.ViewUtils;

class MessageRunnable implements Runnable {

    final LoginScreen screen;
    final int messageResId;

    MessageRunnable(LoginScreen screen, @StringRes int messageResId) {
        this.screen = screen;
        this.messageResId = messageResId;
    }

    @Override
    public void run() {
        Snackbar message = ViewUtils.showSnackbar((View) screen.rootView, messageResId, Snackbar.LENGTH_LONG);
        // A null result means no snackbar was made, so there is nothing to show.
        if (message != null) {
            message.show();
        }
    }

}
