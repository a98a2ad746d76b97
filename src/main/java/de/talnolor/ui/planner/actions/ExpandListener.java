package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.ui.view.ExpandStateListener;

/**
 * Expanding the panel shows the tutorial; collapsing it invalidates the options menu.
 */
class ExpandListener implements ExpandStateListener {
    final ConnectionRequestScreen fragment;

    ExpandListener(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(View sender, boolean expanded) {
        if (expanded) {
            this.fragment.showTutorial();
        } else {
            this.fragment.invalidateMenu();
        }
    }
}
