package de.talnolor.ui.planner.actions;

import android.widget.TabHost;

/**
 * Reports each tab the user switches to in the favourites panel.
 */
class QuickInputTabChangeListener implements TabHost.OnTabChangeListener {
    final ConnectionRequestScreen fragment;

    QuickInputTabChangeListener(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (fragment.quickInputPanel != null) {
            fragment.quickInputPanel.trackTabDisplayed(true);
        }
    }
}
