package de.talnolor.ui.planner.actions;

import android.view.View;

/**
 * Click handler for the dark background beside the group list: hides the list.
 */
class DetailClickListener implements View.OnClickListener {
    final ConnectionOverviewScreen outer;

    DetailClickListener(ConnectionOverviewScreen screen) {
        outer = screen;
    }

    @Override
    public void onClick(View v) {
        outer.tabbedAdapter.hideList();
    }
}
