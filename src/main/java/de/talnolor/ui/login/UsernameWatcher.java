/*
 * Clears the username field's error after any edit, removing the error that LoginScreen sets when
 * the username is empty.
 */
package de.talnolor.ui.login;

import android.text.Editable;

import de.talnolor.utils.TextWatcherAdapter;

class UsernameWatcher extends TextWatcherAdapter {

    final LoginScreen screen;

    UsernameWatcher(LoginScreen activity) {
        this.screen = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        screen.usernameLayout.setError(null);
    }

}
