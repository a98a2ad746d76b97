/*
 * Dialog click handler that closes the dialog and then opens the planner's push setup, whichever
 * button index the dialog reports.
 */
package de.talnolor.ui.planner.actions;

import android.content.DialogInterface;

/**
 * Listener that dismisses the dialog and shows push setup
 */
class DismissAndResetListener implements DialogInterface.OnClickListener {
    final ConnectionOverviewScreen planner;

    DismissAndResetListener(ConnectionOverviewScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        planner.showPushSetup();
    }
}
