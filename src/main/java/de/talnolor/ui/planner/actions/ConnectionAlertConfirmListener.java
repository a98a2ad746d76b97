package de.talnolor.ui.planner.actions;

import android.content.DialogInterface;

/**
 * Confirms the subscribable sections and opens the commuter alert setup.
 */
class ConnectionAlertConfirmListener implements DialogInterface.OnClickListener {
    final ConnectionDetailsFragment fragment;

    ConnectionAlertConfirmListener(ConnectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.addNotification();
    }
}
