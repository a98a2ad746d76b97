package de.talnolor.ui.planner.actions;

import android.view.View;

/**
 * The only effect of a click is the overview's onPushButtonClick call.
 */
class BackClickListener implements View.OnClickListener {
    final ConnectionOverviewScreen outer;

    BackClickListener(ConnectionOverviewScreen screen) {
        outer = screen;
    }

    @Override
    public void onClick(View v) {
        outer.onPushButtonClick();
    }
}
