/*
 * Posted from onCreateView after layout: fills the username field from the session and, if a saved
 * state exists, then replaces both fields with the saved texts.
 */
package de.rendavia.mticket.fragment.login;

import android.os.Bundle;

final class SetUserNameRunnable implements Runnable {
    final Bundle savedState;
    final AbstractLoginFragment fragment;

    SetUserNameRunnable(AbstractLoginFragment fragment, Bundle savedState) {
        this.fragment = fragment;
        this.savedState = savedState;
    }

    @Override
    public final void run() {
        this.fragment.setUserName();
        if (this.savedState != null) {
            this.fragment.restoreTextViewInstanceState(this.savedState);
        }
    }

}
