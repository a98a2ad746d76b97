/*
 * Shows a screen fragment as a dialog, like ShowDialogRunnable, and also turns off instance
 * retention before recording it as the app's dialogFragment and showing it.
 */
package de.talnolor.app;

import de.talnolor.fragment.TalnolorFragment;

class ShowDialogScreenRunnable implements Runnable {

    final TalnolorFragment fragment;

    final TalnolorBaseApp app;

    ShowDialogScreenRunnable(TalnolorBaseApp talnolorBaseApp, TalnolorFragment talnolorFragment) {
        this.app = talnolorBaseApp;
        this.fragment = talnolorFragment;
    }

    @Override
    public void run() {
        this.fragment.setShowsDialog(true);
        // With retention off, the fragment instance is not kept across a configuration change of
        // the activity.
        this.fragment.setRetainInstance(false);
        this.app.dialogFragment = this.fragment;
        this.app.showFragment(this.fragment, -1, true);
    }
}
