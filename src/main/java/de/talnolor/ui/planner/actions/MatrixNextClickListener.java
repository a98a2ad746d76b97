/*
 * Clicking asks the overview's requester to load later connections; the clicked view is ignored.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

class MatrixNextClickListener implements View.OnClickListener {
    final ConnectionOverviewScreen outer;

    MatrixNextClickListener(ConnectionOverviewScreen screen) {
        outer = screen;
    }

    @Override
    public void onClick(View v) {
        outer.requester.loadLater();
    }
}
