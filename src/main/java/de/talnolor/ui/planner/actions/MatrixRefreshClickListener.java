package de.talnolor.ui.planner.actions;

import android.view.View;

/**
 * Click handler that pages the matrix to earlier connections.
 */
class MatrixRefreshClickListener implements View.OnClickListener {
    final ConnectionOverviewScreen outer;

    MatrixRefreshClickListener(ConnectionOverviewScreen this$0) {
        outer = this$0;
    }

    @Override
    public void onClick(View v) {
        outer.requester.loadEarlier();
    }
}
