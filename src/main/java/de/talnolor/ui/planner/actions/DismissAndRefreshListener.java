/*
 * Dialog click handler that closes the dialog and then asks the planner to create a connection
 * push for the connection view it was built with.
 */
package de.talnolor.ui.planner.actions;

import android.content.DialogInterface;

import de.talnolor.ui.view.ConnectionView;

/**
 * Listener that dismisses the dialog and updates the connection view
 */
class DismissAndRefreshListener implements DialogInterface.OnClickListener {
    final ConnectionOverviewScreen planner;
    final ConnectionView connectionView;

    DismissAndRefreshListener(ConnectionOverviewScreen planner, ConnectionView connectionView) {
        this.planner = planner;
        this.connectionView = connectionView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Dismissal comes first, so the dialog is already closed when the planner starts the push
        // creation.
        planner.createConnectionPush(connectionView);
    }
}
