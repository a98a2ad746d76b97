/*
 * Dialog click handler that only dismisses the clicked dialog, whatever the button index, leaving
 * the planner's state as it was.
 */
package de.talnolor.ui.planner.actions;

import android.content.DialogInterface;

/**
 * Listener that dismisses the dialog
 */
class NeutralDismissListener implements DialogInterface.OnClickListener {
    final ConnectionOverviewScreen planner;

    NeutralDismissListener(ConnectionOverviewScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
