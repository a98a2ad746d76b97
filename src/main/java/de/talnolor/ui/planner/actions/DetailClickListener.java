package de.talnolor.ui.planner.actions;

import android.view.View;

/**
 * Click handler that shows details in the connection view.
 */
class DetailClickListener implements View.OnClickListener {
    final ConnectionOverviewScreen outer;

    DetailClickListener(ConnectionOverviewScreen this$0) {
        outer = this$0;
    }

    @Override
    public void onClick(View v1) {
        outer.connectionView.showDetails();
    }
}
