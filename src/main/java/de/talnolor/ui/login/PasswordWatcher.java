/*
 * Clears the password field's error after any edit, so the empty-password error goes away as soon
 * as the user types.
 */
package de.talnolor.ui.login;

import android.text.Editable;

import de.talnolor.utils.TextWatcherAdapter;

class PasswordWatcher extends TextWatcherAdapter {

    final LoginScreen screen;

    PasswordWatcher(LoginScreen activity) {
        this.screen = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        screen.passwordLayout.setError(null);
    }
}
