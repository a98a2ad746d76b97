package de.talnolor.ui.planner.actions;

import android.content.DialogInterface;

/**
 * Closes a push or reminder dialog of the details screen without further action.
 */
class ConnectionAlertDismissListener implements DialogInterface.OnClickListener {
    final ConnectionDetailsFragment fragment;

    ConnectionAlertDismissListener(ConnectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
