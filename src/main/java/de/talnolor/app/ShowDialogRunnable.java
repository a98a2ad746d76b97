/*
 * Shows a viewless fragment as a dialog. The fragment is recorded as the app's dialogFragment,
 * flagged to show as a dialog, and then shown with showFragment(-1, true).
 */
package de.talnolor.app;

import de.talnolor.fragment.ViewlessFragment;

class ShowDialogRunnable implements Runnable {

    final ViewlessFragment fragment;

    final TalnolorBaseApp app;

    ShowDialogRunnable(TalnolorBaseApp talnolorBaseApp, ViewlessFragment viewlessFragment) {
        this.app = talnolorBaseApp;
        this.fragment = viewlessFragment;
    }

    @Override
    public void run() {
        this.app.dialogFragment = this.fragment;
        // The dialog flag is set before showFragment, so it is already in place when the fragment
        // is shown.
        this.fragment.setShowsDialog(true);
        this.app.showFragment(this.fragment, -1, true);
    }
}
