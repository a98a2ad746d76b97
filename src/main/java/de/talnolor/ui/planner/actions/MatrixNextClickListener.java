package de.talnolor.ui.planner.actions;

import android.view.View;

/**
 * Click handler that pages the matrix to later connections.
 */
class MatrixNextClickListener implements View.OnClickListener {
    final ConnectionOverviewScreen outer;

    MatrixNextClickListener(ConnectionOverviewScreen this$0) {
        outer = this$0;
    }

    @Override
    public void onClick(View v) {
        outer.requester.loadLater();
    }
}
