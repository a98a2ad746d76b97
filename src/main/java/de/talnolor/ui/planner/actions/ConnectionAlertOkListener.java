/*
 * Dialog button handler that closes the dialog and then asks the connection details fragment to
 * show its ticket dialog.
 */
package de.talnolor.ui.planner.actions;

import android.content.DialogInterface;

/**
 * Confirms the subscribable sections and sends the connection alert.
 */
class ConnectionAlertOkListener implements DialogInterface.OnClickListener {
    final ConnectionDetailsFragment fragment;

    ConnectionAlertOkListener(ConnectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.showTicketDialog();
    }
}
