/*
 * Clicking asks the overview screen to request a subscription; the clicked view is not used.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

class ShowClickListener implements View.OnClickListener {
    final ConnectionOverviewScreen outer;

    ShowClickListener(ConnectionOverviewScreen screen) {
        outer = screen;
    }

    @Override
    public void onClick(View v) {
        outer.requestSubscription();
    }
}
