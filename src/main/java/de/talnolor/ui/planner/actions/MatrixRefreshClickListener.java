/*
 * Clicking asks the overview's requester to load earlier connections; the view argument is
 * ignored.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

class MatrixRefreshClickListener implements View.OnClickListener {
    final ConnectionOverviewScreen outer;

    MatrixRefreshClickListener(ConnectionOverviewScreen screen) {
        outer = screen;
    }

    @Override
    public void onClick(View v) {
        outer.requester.loadEarlier();
    }
}
