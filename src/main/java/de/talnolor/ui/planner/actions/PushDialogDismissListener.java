package de.talnolor.ui.planner.actions;

import android.content.DialogInterface;

/**
 * The push state shown in the details may have changed while the push dialog was open.
 */
class PushDialogDismissListener implements DialogInterface.OnDismissListener {
    final ConnectionDetailsFragment fragment;

    PushDialogDismissListener(ConnectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.postRefresh();
    }
}
