/*
 * Relays any click on its view to the overview screen's onMatrixToggled method; which view was
 * clicked is not looked at.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

/**
 * Forwards clicks to the overview's matrix toggle.
 */
class ActionClickListener implements View.OnClickListener {
    final ConnectionOverviewScreen outer;

    ActionClickListener(ConnectionOverviewScreen screen) {
        outer = screen;
    }

    @Override
    public void onClick(View view) {
        outer.onMatrixToggled();
    }
}
