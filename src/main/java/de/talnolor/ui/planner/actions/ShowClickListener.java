package de.talnolor.ui.planner.actions;

import android.view.View;

/**
 * Click handler that requests a subscription from the overview.
 */
class ShowClickListener implements View.OnClickListener {
    final ConnectionOverviewScreen outer;

    ShowClickListener(ConnectionOverviewScreen this$0) {
        outer = this$0;
    }

    @Override
    public void onClick(View v) {
        outer.requestSubscription();
    }
}
