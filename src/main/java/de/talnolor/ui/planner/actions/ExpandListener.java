package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.ui.view.ExpandStateListener;

/**
 * Expanding the panel starts an offline search; collapsing it starts the search that tries online first.
 */
class ExpandListener implements ExpandStateListener {
    final ConnectionRequestScreen fragment;

    ExpandListener(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(View sender, boolean expanded) {
        if (expanded) {
            this.fragment.startOfflineSearch();
        } else {
            this.fragment.startSearch();
        }
    }
}
