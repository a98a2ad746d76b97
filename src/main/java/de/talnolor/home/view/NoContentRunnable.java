/*
 * Puts the active connection module into its loading look, and checks each child view for null so
 * that a module without one of them still gets the others changed.
 */
package de.talnolor.home.view;

import android.view.View;

/**
 * Shows the loading state of the active connection module while the connection is reloaded.
 */
class NoContentRunnable implements Runnable {
    final HomeModuleActiveConnectionView moduleView;

    NoContentRunnable(HomeModuleActiveConnectionView moduleView) {
        this.moduleView = moduleView;
    }

    @Override
    public void run() {
        // The module itself is made visible first, so the loading state shows even if the module
        // was hidden.
        moduleView.setVisibility(View.VISIBLE);
        if (moduleView.connectionView != null) {
            moduleView.connectionView.setVisibility(View.GONE);
        }
        if (moduleView.noContentLayout != null) {
            moduleView.noContentLayout.setVisibility(View.VISIBLE);
        }
        if (moduleView.errorText != null) {
            moduleView.errorText.setVisibility(View.GONE);
        }
        if (moduleView.loadingIndicator != null) {
            moduleView.loadingIndicator.setVisibility(View.VISIBLE);
        }
    }
}
